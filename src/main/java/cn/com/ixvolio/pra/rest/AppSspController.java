/*
 * Serves create, read, search, update and delete endpoints under /appssp for AppSsp entities,
 * delegating to the service held in appSspSerivce. Create and update bind the body directly to
 * AppSsp, and search converts its query form into a page and an AppSspQueryParam. Batch delete
 * returns an empty success Result, while the other handlers return the service's value.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.form.AppSspQueryForm;
import cn.com.ixvolio.v2xbase.entity.param.AppSspQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.AppSsp;
import cn.com.ixvolio.v2xbase.service.IAppSspSerivce;

import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.Api;

import java.util.Set;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/appssp")
@Api(value = "appssp")
public class AppSspController {

    private static final Logger log = LoggerFactory.getLogger(AppSspController.class);

    @Autowired
    private IAppSspSerivce appSspSerivce;

    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody AppSsp appSsp) {
        // Creation goes through the service's add method, not save, on the validated entity as
        // bound.
        return Result.success(appSspSerivce.add(appSsp));
    }

    @PostMapping("/conditions")
    @ActionLog
    public Result search(@Valid @RequestBody AppSspQueryForm appSspQueryForm) {
        log.debug("search with caQueryForm:{}", appSspQueryForm);
        return Result.success(appSspSerivce.pageAppSsp(appSspQueryForm.getPage(),appSspQueryForm.toParam(AppSspQueryParam.class)));
    }

    @GetMapping("/{id}")
    @ActionLog
    public Result get(@PathVariable String id) {
        log.debug("get with id:{}", id);
        return Result.success(appSspSerivce.getAppSspById(id));
    }

    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id) {
        return Result.success(appSspSerivce.removeAppSsp(id));
    }

    /**
     * The ids path segment is split on commas into a Set, so duplicates are removed before the
     * service sees them.
     */
    @DeleteMapping("/remove/{ids}")
    @ActionLog
    public Result deleteIds(@PathVariable Set<String> ids) throws Exception {
        // The service result is ignored; the response is success unless the service throws.
        appSspSerivce.batchRemoveAppSsp(ids);
        return Result.success();
    }

    @PutMapping("/{id}")
    @ActionLog
    public Result update(@PathVariable String id, @Valid @RequestBody AppSsp appSsp) {
        // The path id replaces any id in the body before modifyAppSsp runs.
        appSsp.setId(id);
        return Result.success(appSspSerivce.modifyAppSsp(appSsp));
    }
}
