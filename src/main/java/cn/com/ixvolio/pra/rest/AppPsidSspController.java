/*
 * Serves create, read, search, update and delete endpoints under /apppsidssp for AppPsidSsp
 * entities, each delegating to IAppPsidSspService and returning its value inside Result.success.
 * The request body binds directly to the entity for create and update, and search splits its query
 * form into a page and an AppPsidSspQueryParam.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.form.AppPsidSspQueryForm;
import cn.com.ixvolio.v2xbase.entity.param.AppPsidSspQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.AppPsidSsp;
import cn.com.ixvolio.v2xbase.service.IAppPsidSspService;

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
@RequestMapping("/apppsidssp")
@Api(value = "apppsidssp")
public class AppPsidSspController {

    private static final Logger log = LoggerFactory.getLogger(AppPsidSspController.class);

    @Autowired
    private IAppPsidSspService appPsidSspService;

    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody AppPsidSsp appPsidSsp) {
        // The entity is handed to save exactly as bound, after @Valid has checked it, so no form
        // conversion or id handling happens here.
        return Result.success(appPsidSspService.save(appPsidSsp));
    }

    @PostMapping("/conditions")
    @ActionLog
    public Result search(@Valid @RequestBody AppPsidSspQueryForm appPsidSspQueryForm) {
        return Result.success(appPsidSspService.pageAppPsidSsp(appPsidSspQueryForm.getPage(),appPsidSspQueryForm.toParam(AppPsidSspQueryParam.class)));
    }

    @GetMapping("/{id}")
    @ActionLog
    public Result get(@PathVariable String id) {
        log.debug("get with id:{}", id);
        return Result.success(appPsidSspService.getAppPsidSspById(id));
    }

    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id) {
        return Result.success(appPsidSspService.removeAppPsidSsp(id));
    }

    /**
     * Comma-separated ids in the final path segment become a Set, so a,b,a deletes a and b once
     * each; the service's result is returned to the client.
     */
    @DeleteMapping("/remove/{ids}")
    @ActionLog
    public Result deleteIds(@PathVariable Set<String> ids) throws Exception {
        return Result.success(appPsidSspService.batchRemoveAppPsidSsp(ids));
    }

    @PutMapping("/{id}")
    @ActionLog
    public Result update(@PathVariable String id, @Valid @RequestBody AppPsidSsp appPsidSsp) {
        // The path id overwrites any id in the body, so the URL always selects the record being
        // modified.
        appPsidSsp.setId(id);
        return Result.success(appPsidSspService.modifyAppPsidSsp(appPsidSsp));
    }
}
