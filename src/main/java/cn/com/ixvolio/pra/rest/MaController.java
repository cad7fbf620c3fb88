/*
 * Maps CRUD and paged-search endpoints under /ma onto IMaService, turning MaForm bodies into Ma
 * persistence objects and MaQueryForm bodies into paging settings plus a MaQueryParam. Every
 * handler returns the service result wrapped in Result.success and carries @ActionLog, while the
 * Swagger annotations only document the endpoints. Add, search and get log their input at debug
 * level before they delegate.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.rabase.entity.form.MaForm;
import cn.com.ixvolio.rabase.entity.form.MaQueryForm;
import cn.com.ixvolio.rabase.entity.param.MaQueryParam;
import cn.com.ixvolio.rabase.entity.po.Ma;
import cn.com.ixvolio.rabase.service.IMaService;
import cn.com.ixvolio.v2xbase.aspect.ActionLog;

import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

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
@RequestMapping("/ma")
@Api("ma")
public class MaController {
    private static final Logger log = LoggerFactory.getLogger(MaController.class);

    @Autowired
    private IMaService maService;

    @ApiOperation(value = "新增Ma", notes = "新增一个Ma")
    @ApiImplicitParam(name = "maForm", value = "新增Maform表单", required = true, dataType = "MaForm")
    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody MaForm maForm) {
        // The whole form is logged through its toString, and only when debug logging is on.
        log.debug("name:{}", maForm);
        // The new Ma gets no id from this method. Only update sets one.
        Ma ma = maForm.toPo(Ma.class);
        return Result.success(maService.add(ma));
    }

    @ApiOperation(value = "Ma列表", notes = "分页查询")
    @ApiImplicitParam(name = "maQueryForm", value = "ma查询参数", required = true, dataType = "maQueryForm")
    @ApiResponses({@ApiResponse(code = 200, message = "处理成功", response = Result.class)})
    @PostMapping("/conditions")
    @ActionLog
    public Result search(@Valid @RequestBody MaQueryForm maQueryForm) {
        log.debug("search with maQueryForm:{}", maQueryForm);
        // getPage gives the paging settings and toParam builds the filter object, both from the
        // same request body.
        return Result.success(maService.query(maQueryForm.getPage(), maQueryForm.toParam(MaQueryParam.class)));
    }

    @ApiOperation(value = "获取Ma", notes = "获取指定Ma信息")
    @ApiImplicitParam(paramType = "path", name = "id", value = "用户ID", required = true, dataType = "string")
    @GetMapping("/{id}")
    @ActionLog
    public Result get(@PathVariable String id) {
        log.debug("get with id:{}", id);
        // Whatever the service returns is wrapped in a success Result, because this method has no
        // not-found branch of its own.
        return Result.success(maService.get(id));
    }

    @ApiOperation(value = "删除MA", notes = "根据url的id来指定删除对象")
    @ApiImplicitParam(paramType = "path", name = "id", value = "MAID", required = true, dataType = "string")
    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id) {
        // The service's delete outcome is passed back as the Result data, and the wrapper itself
        // is always a success.
        return Result.success(maService.delete(id));
    }

    @ApiOperation(value = "修改MA", notes = "修改指定MA信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "MAID", required = true, dataType = "string"),
            @ApiImplicitParam(name = "maForm", value = "MA实体", required = true, dataType = "MaForm")}
    )
    @PutMapping("/{id}")
    @ActionLog
    public Result update(@PathVariable String id, @Valid @RequestBody MaForm maForm) {
        Ma ma = maForm.toPo(Ma.class);
        // The path id replaces any id the form carried, so the URL decides which record changes.
        ma.setId(id);
        return Result.success(maService.update(ma));
    }

    @ApiOperation(value = "批量删除", notes = "根据url的ids来指定删除对象")
    @DeleteMapping("/batchDelete/{ids}")
    @ActionLog
    public Result batchDelete(@PathVariable List<String> ids) {
        return Result.success(maService.batchDelete(ids));
    }
}
