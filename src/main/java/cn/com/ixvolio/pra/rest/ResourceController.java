/*
 * Exposes REST endpoints under /resource: create, read, update and delete by id, lookup of the
 * resources tied to a username, an unpaged full listing, and two paged queries. Request forms
 * become a Resource through toPo, or a ResourceQueryParam through toParam with the page taken from
 * the form. Every IResourceService result is wrapped in Result.success, and none of the handlers
 * catches exceptions, so service failures propagate. The role query and the condition search take
 * the same ResourceQueryForm and differ only in the service method they call.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.form.ResourceForm;
import cn.com.ixvolio.v2xbase.entity.form.ResourceQueryForm;
import cn.com.ixvolio.v2xbase.entity.param.ResourceQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.Resource;
import cn.com.ixvolio.v2xbase.service.IResourceService;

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

@RestController
@RequestMapping("/resource")
@Api(value = "resource")
public class ResourceController {

    private static final Logger log = LoggerFactory.getLogger(ResourceController.class);

    @Autowired
    private IResourceService resourceService;

    @ApiOperation(value = "新增资源", notes = "新增一个资源")
    @ApiImplicitParam(name = "resourceForm", value = "新增资源form表单", required = true, dataType = "ResourceForm")
    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody ResourceForm resourceForm){
        // Logs the form through its toString before conversion.
        log.debug("name:{}",resourceForm);
        return Result.success(resourceService.add(resourceForm.toPo(Resource.class)));
    }

    @ApiOperation(value = "删除资源", notes = "根据url的id来指定删除对象")
    @ApiImplicitParam(paramType = "path", name = "id", value = "资源ID",required = true, dataType = "long")
    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id){
        return Result.success(resourceService.delete(id));
    }

    @ApiOperation(value = "修改资源", notes = "修改指定资源信息")
    @ApiImplicitParams({@ApiImplicitParam(name="id",value="资源ID",required = true,dataType = "long"),
            @ApiImplicitParam(name="resourceForm",value="资源实体",required = true,dataType = "ResourceForm")})
    @PutMapping("/{id}")
    @ActionLog
    public Result update(@PathVariable String id, @Valid @RequestBody ResourceForm resourceForm) {
        // The two-argument toPo receives the path id together with the form fields, so the record
        // to update comes from the URL.
        return Result.success(resourceService.update(resourceForm.toPo(id,Resource.class)));
    }

    @ApiOperation(value = "获取资源", notes = "获取指定资源信息")
    @ApiImplicitParam(paramType = "path", name = "id", value = "资源ID", required = true, dataType = "long")
    @GetMapping("/{id}")
    @ActionLog
    public Result get(@PathVariable String id) {
        log.debug("get with id:{}",id);
        // Whatever the service returns, including null for an unknown id, is wrapped as a success.
        return Result.success(resourceService.get(id));
    }

    @ApiOperation(value = "查询资源", notes = "根据userId查询用户所拥有的资源信息")
    @ApiImplicitParam(paramType = "path", name = "userId", value = "用户id", required = true, dataType = "long")
    @ApiResponses(@ApiResponse(code = 200, message = "处理成功", response = Result.class))
    @GetMapping("/user/{username}")
    @ActionLog
    public Result queryByUsername(@PathVariable String username){
        log.debug("query with username:{}",username);
        return Result.success(resourceService.query(username));
    }

    @ApiOperation(value = "查询所有资源", notes = "查询所有资源信息")
    @ApiResponses(@ApiResponse(code = 200, message = "处理成功", response = Result.class))
    @GetMapping("/all")
    @ActionLog
    public Result queryAll(){
        // Returns every resource without paging.
        return Result.success(resourceService.getAll());
    }

    @ApiOperation(value = "查询管理员所有的资源", notes = "根据角色查询所有资源信息")
    @ApiResponses(@ApiResponse(code = 200, message = "处理成功", response = Result.class))
    @PostMapping("/role")
    @ActionLog
    public Result queryAllByRoles(@Valid @RequestBody ResourceQueryForm resourceQueryForm){
        log.debug("query with name:{}",resourceQueryForm);
        // Uses the same form as /conditions, but queryByRole receives the page and the converted
        // parameters.
        return Result.success(resourceService.queryByRole(resourceQueryForm.getPage(),resourceQueryForm.toParam(ResourceQueryParam.class)));
    }

    @ApiOperation(value = "搜索资源", notes = "根据条件搜索资源信息")
    @ApiImplicitParam(name = "resourceQueryForm", value = "资源查询参数", required = true, dataType = "RoleQueryForm")
    @ApiResponses(@ApiResponse(code = 200, message = "处理成功", response = Result.class))
    @PostMapping("/conditions")
    @ActionLog
    public Result query(@Valid @RequestBody ResourceQueryForm resourceQueryForm){
        log.debug("query with name:{}",resourceQueryForm);
        // The two-argument query overload takes the page from the form and the criteria from
        // toParam.
        return Result.success(resourceService.query(resourceQueryForm.getPage(),resourceQueryForm.toParam(ResourceQueryParam.class)));
    }

}
