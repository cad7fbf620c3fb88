package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.rabase.entity.form.CaForm;
import cn.com.ixvolio.rabase.entity.form.CaQueryForm;
import cn.com.ixvolio.rabase.entity.param.CaQueryParam;
import cn.com.ixvolio.rabase.entity.po.Ca;
import cn.com.ixvolio.rabase.service.ICaService;
import cn.com.ixvolio.v2xbase.aspect.ActionLog;

import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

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

/**
 * Serves create, read, search, update and delete endpoints under /ca for Ca records from the
 * rabase module, delegating to ICaService and returning its value inside Result.success. Create
 * and update take a CaForm converted with toPo, and search turns a CaQueryForm into a page and a
 * CaQueryParam for caService.query. The Swagger annotations only describe the endpoints in the
 * generated API docs; request binding comes from the Spring annotations alone. Unlike the other
 * controllers, this one has no batch-delete endpoint.
 */
@RestController
@RequestMapping("/ca")
@Api(value = "ca")
public class CaController {

    private static final Logger log = LoggerFactory.getLogger(CaController.class);

    @Autowired
    private ICaService caService;

    @ApiOperation(value = "新增Ca", notes = "新增一个Ca")
    @ApiImplicitParam(name = "caForm", value = "新增Caform表单", required = true, dataType = "CaForm")
    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody CaForm caForm) {
        log.debug("name:{}", caForm);
        // toPo copies the validated form into a new Ca entity, and the service receives the
        // entity, never the form.
        Ca ca = caForm.toPo(Ca.class);
        return Result.success(caService.add(ca));
    }

    @ApiOperation(value = "Ca列表", notes = "分页查询")
    @ApiImplicitParam(name="caQueryForm", value="ca查询参数", required=true, dataType="caQueryForm")
    @ApiResponses({@ApiResponse(code=200, message="处理成功", response=Result.class)})
    @PostMapping("/conditions")
    @ActionLog
    public Result search(@Valid @RequestBody CaQueryForm caQueryForm) {
        log.debug("search with caQueryForm:{}", caQueryForm);
        // The page window and the converted filter both come from the one request body and are
        // passed to query together.
        return Result.success(caService.query(caQueryForm.getPage(),caQueryForm.toParam(CaQueryParam.class)));
    }

    @ApiOperation(value = "获取Ca", notes = "获取指定Ca信息")
    @ApiImplicitParam(paramType="path", name = "id", value = "用户ID", required = true, dataType = "string")
    @GetMapping("/{id}")
    @ActionLog
    public Result get(@PathVariable String id) {
        log.debug("get with id:{}", id);
        return Result.success(caService.get(id));
    }

    @ApiOperation(value = "删除CA", notes = "根据url的id来指定删除对象")
    @ApiImplicitParam(paramType="path", name = "id", value = "MAID", required = true, dataType = "string")
    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id) {
        // Whatever delete returns is wrapped as success; the handler does not turn a missing
        // record into an error.
        return Result.success(caService.delete(id));
    }

    @ApiOperation(value = "修改CA", notes = "修改指定CA信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "CAID", required = true, dataType = "string"),
            @ApiImplicitParam(name = "caForm", value = "CA实体", required = true, dataType = "CaForm"),
    })
    @PutMapping("/{id}")
    @ActionLog
    public Result update(@PathVariable String id, @Valid @RequestBody CaForm caForm) {
        Ca ca = caForm.toPo(Ca.class);
        // The id from the URL is set after toPo, so it overrides any id the form produced, and
        // update always targets the record named in the path.
        ca.setId(id);
        return Result.success(caService.update(ca));
    }
}
