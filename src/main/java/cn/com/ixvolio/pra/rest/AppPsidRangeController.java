/*
 * Serves create, read, search, update and delete endpoints under /psidssprange for AppPsidRange
 * entities through IAppPsidRangeService. Unlike the form-based controllers, create and update bind
 * the request body straight to the AppPsidRange entity, with no form-to-entity conversion. Every
 * handler, batch delete included, returns the service's value inside Result.success.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.form.AppPsidRangeQueryForm;
import cn.com.ixvolio.v2xbase.entity.param.AppPsidRangeQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.AppPsidRange;
import cn.com.ixvolio.v2xbase.service.IAppPsidRangeService;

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
@RequestMapping("/psidssprange")
@Api(value = "psidssprange")
public class AppPsidRangeController {

    private static final Logger log = LoggerFactory.getLogger(AppPsidRangeController.class);

    @Autowired
    private IAppPsidRangeService appPsidRangeService;

    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody AppPsidRange appPsidRange) {
        return Result.success(appPsidRangeService.save(appPsidRange));
    }

    @PostMapping("/conditions")
    @ActionLog
    public Result search(@Valid @RequestBody AppPsidRangeQueryForm appPsidRangeQueryForm) {
        // The query form supplies both the page window and a converted AppPsidRangeQueryParam
        // carrying the filter fields.
        return Result.success(appPsidRangeService.pageAppPsidRange(appPsidRangeQueryForm.getPage(),appPsidRangeQueryForm.toParam(AppPsidRangeQueryParam.class)));
    }

    @GetMapping("/{id}")
    @ActionLog
    public Result get(@PathVariable String id) {
        log.debug("get with id:{}", id);
        return Result.success(appPsidRangeService.getAppPsidRangeById(id));
    }

    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id) {
        return Result.success(appPsidRangeService.removeAppPsidRange(id));
    }

    /**
     * A path such as /psidssprange/remove/a,b,a is split on commas into the Set {a, b}; because
     * the path has two segments, it never collides with DELETE /{id}.
     */
    @DeleteMapping("/remove/{ids}")
    @ActionLog
    public Result deleteIds(@PathVariable Set<String> ids) throws Exception {
        return Result.success(appPsidRangeService.batchRemoveAppPsidRange(ids));
    }

    @PutMapping("/{id}")
    @ActionLog
    public Result update(@PathVariable String id, @Valid @RequestBody AppPsidRange appPsidRange) {
        // Setting the id from the path after binding means the URL decides which record is
        // modified, even if the body carries a different id.
        appPsidRange.setId(id);
        return Result.success(appPsidRangeService.modifyAppPsidRange(appPsidRange));
    }
}
