/*
 * Serves create, read, search, update and delete endpoints under /appgroup, each handing off to
 * IAppGroupService and wrapping the service's return value in Result.success. Create and update
 * take an AppGroupForm and convert it to the AppGroup entity with toPo, while search splits its
 * query form into a page and an AppGroupQueryParam. No handler checks the service result, so a
 * null or false from the service still reaches the client inside a success Result.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.form.AppGroupForm;
import cn.com.ixvolio.v2xbase.entity.form.AppGroupQueryForm;
import cn.com.ixvolio.v2xbase.entity.param.AppGroupQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.AppGroup;
import cn.com.ixvolio.v2xbase.service.IAppGroupService;

import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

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
@RequestMapping("/appgroup")
@Api(value = "appgroup")
public class AppGroupController {

    private static final Logger log = LoggerFactory.getLogger(AppGroupController.class);

    @Autowired
    private IAppGroupService appGroupService;

    @ApiOperation(value = "新增appgroup", notes = "新增一个AppGroup")
    @ApiImplicitParam(name = "appGroupForm", value = "新增AppGroupForm表单", required = true, dataType = "AppGroupForm")
    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody AppGroupForm appGroupForm) {
        log.debug("name:{}", appGroupForm);
        AppGroup appGroup = appGroupForm.toPo(AppGroup.class);
        return Result.success(appGroupService.add(appGroup));
    }

    @PostMapping("/conditions")
    @ActionLog
    public Result search(@Valid @RequestBody AppGroupQueryForm appGroupQueryForm) {
        log.debug("search with caQueryForm:{}", appGroupQueryForm);
        // getPage supplies the paging window and toParam copies the filter fields into
        // AppGroupQueryParam; both come from the same form.
        return Result.success(appGroupService.pageAppGroup(appGroupQueryForm.getPage(),appGroupQueryForm.toParam(AppGroupQueryParam.class)));
    }

    @GetMapping("/{id}")
    @ActionLog
    public Result get(@PathVariable String id) {
        log.debug("get with id:{}", id);
        return Result.success(appGroupService.getAppGroupById(id));
    }

    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id) {
        return Result.success(appGroupService.removeAppGroup(id));
    }

    /**
     * The extra /remove segment keeps this apart from DELETE /{id}: /appgroup/remove/a,b has two
     * path segments, so it cannot match the single-segment /{id} route. Spring splits the
     * comma-separated segment into the Set, and duplicate ids collapse into one entry.
     */
    @DeleteMapping("/remove/{ids}")
    @ActionLog
    public Result deleteIds(@PathVariable Set<String> ids) throws Exception {
        // The service's return value is dropped, so this endpoint always answers with an empty
        // success Result, and any exception from the service propagates out.
        appGroupService.batchRemoveAppGroup(ids);
        return Result.success();
    }

    @PutMapping("/{id}")
    @ActionLog
    public Result update(@PathVariable String id, @Valid @RequestBody AppGroupForm appGroupForm) {
        AppGroup appGroup = appGroupForm.toPo(AppGroup.class);
        // The path id is set after conversion, so it replaces whatever id toPo produced from the
        // form.
        appGroup.setId(id);
        return Result.success(appGroupService.modifyAppGroup(appGroup));
    }
}
