/*
 * Exposes REST endpoints under /user for user accounts: create, delete, update, fetch by id or
 * unique id, conditional and role-based searches, init, login and logout, plus the generaterRandom
 * and generaterRandomInit endpoints. All of these go to IUserService. The permission-mapping
 * update and delete go to ICaUserService instead. Request forms are converted with toPo or toParam
 * before the service call, and path ids overwrite the entity id for updates. Reads by id and by
 * role attach a HostcstoreVo parsed from each user's crt with CrtParseUtil.parseX509Crt.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.rabase.entity.po.CaUser;
import cn.com.ixvolio.rabase.entity.vo.UserVo;
import cn.com.ixvolio.rabase.service.ICaUserService;
import cn.com.ixvolio.rabase.service.IUserService;
import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.form.UserForm;
import cn.com.ixvolio.v2xbase.entity.form.UserQueryForm;
import cn.com.ixvolio.v2xbase.entity.form.UserUpdateForm;
import cn.com.ixvolio.v2xbase.entity.param.UserQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.InitForm;
import cn.com.ixvolio.v2xbase.entity.po.LoginForm;
import cn.com.ixvolio.v2xbase.entity.po.User;
import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import cn.com.ixvolio.v2xbase.utils.CrtParseUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.springboot.cloud.common.core.entity.vo.Result;
import com.springboot.cloud.common.web.utils.V2xUtils;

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
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户基本信息表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/user")
@Api(value = "user")
public class UserController {

    private final static Logger log = LoggerFactory.getLogger(UserController.class);

    @Autowired
    private IUserService userService;

    /**
     * Used only by the two permission-mapping endpoints.
     */
    @Autowired
    private ICaUserService caUserService;

    @ApiOperation(value = "新增用户", notes = "新增一个用户")
    @ApiImplicitParam(name = "userForm", value = "新增用户form表单", required = true, dataType = "UserForm")
    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody UserForm userForm) {
        log.debug("name:{}",userForm);
        User user = userForm.toPo(User.class);
        return Result.success(userService.add(user));
    }

    @ApiOperation(value = "删除用户", notes = "根据url的id来指定删除对象，逻辑删除")
    @ApiImplicitParam(paramType="path", name = "id", value = "用户ID", required = true, dataType = "string")
    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id) {
        return Result.success(userService.delete(id));
    }

    @ApiOperation(value = "修改用户", notes = "修改指定用户信息")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "id", value = "用户ID", required = true, dataType = "string"),
        @ApiImplicitParam(name = "userUpdateForm", value = "用户实体", required = true, dataType = "UserUpdateForm")})
    @PutMapping("/{id}")
    @ActionLog
    public Result update(@PathVariable String id, @Valid @RequestBody UserUpdateForm userUpdateForm) {
        // The path id is set after conversion, so the User passed to update carries the URL's id
        // whatever the form held.
        User user = userUpdateForm.toPo(User.class);
        user.setId(id);
        return Result.success(userService.update(user));
    }

    @ApiOperation(value = "获取用户", notes = "获取指定用户信息")
    @ApiImplicitParam(paramType="path", name = "id", value = "用户ID", required = true, dataType = "string")    
    @GetMapping("/{id}")
    @ActionLog
    public Result get(@PathVariable String id) throws Exception {
        log.debug("get with id:{}",id);
        // This is the rabase UserVo imported at the top. When the service returns null, the crt
        // parse is skipped and null is sent as the data.
        UserVo userVo = userService.getCaUser(id);
        if(userVo != null ) {
            // The user's crt text is parsed into a HostcstoreVo and attached before returning.
            HostcstoreVo vo = CrtParseUtil.parseX509Crt(userVo.getCrt());
            userVo.setHostcstoreVo(vo);
        }
        return Result.success(userVo);
    }

    @ApiOperation(value = "获取用户", notes = "根据证书内容获取用户信息")
    @ApiImplicitParam(paramType = "query", name = "uniqueId", value = "用户唯一标识", required = true, dataType = "string")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "处理成功", response = Result.class)
    })
    @GetMapping
    @ActionLog
    public Result query(@RequestParam String uniqueId) {
        // @RequestParam is required by default, so a request without uniqueId fails in Spring
        // before this line.
        log.debug("query with username or mobile:{}",uniqueId);
        return Result.success(userService.getByUniqueId(uniqueId));
    }

    @PostMapping(value = "/init")
    @ActionLog
    public Result init(@RequestBody InitForm initForm) {
        log.debug("init with form:{}",initForm);
        return Result.success(userService.init(initForm));
    }

    @GetMapping(value = "/generaterRandomInit")
    public Result generaterRandomInit() {
        return Result.success(userService.generaterRandomInit());
    }

    @PostMapping(value = "/login")
    @ActionLog
    public Result login(@Validated @RequestBody LoginForm loginForm) {
        log.debug("login with form:{}",loginForm);
        return Result.success(userService.loginWithToken(loginForm));
    }

    @GetMapping(value = "/logout/{id}")
    @ActionLog
    public Result logout(@PathVariable String id) {
        log.debug("logout :{}",id);
        return Result.success(userService.logout(id));
    }

    @GetMapping(value = "/generaterRandom")
    public Result generaterRandom() {
        return Result.success(userService.generaterRandom());
    }

    @ApiOperation(value = "搜索用户", notes = "根据条件查询用户信息")
    @ApiImplicitParam(name = "userQueryForm", value = "用户查询参数", required = true, dataType = "UserQueryForm")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "处理成功", response = Result.class)
    })
    @PostMapping("/conditions")
    @ActionLog
    public Result search(@Valid @RequestBody UserQueryForm userQueryForm) {
        log.debug("search with userQueryForm:{}",userQueryForm);
        // The form supplies the paging through getPage and the filter fields through toParam as a
        // UserQueryParam.
        return Result.success(userService.query(userQueryForm.getPage(), userQueryForm.toParam(UserQueryParam.class)));
    }

    @ApiOperation(value = "搜索用户", notes = "根据角色查询用户信息")
    @ApiImplicitParam(name = "userQueryForm", value = "用户查询参数", required = true, dataType = "UserQueryForm")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "处理成功", response = Result.class)
    })
    @PostMapping("/role")
    @ActionLog
    public Result queryByUser(@Valid @RequestBody UserQueryForm userQueryForm) throws Exception {
        log.debug("search with userQueryForm:{}",userQueryForm);
        // The type is fully qualified because the simple name UserVo already refers to the
        // imported rabase class.
        IPage<cn.com.ixvolio.v2xbase.entity.vo.UserVo> userVoIPage = userService.queryByRole(userQueryForm.getPage(), userQueryForm.toParam(UserQueryParam.class));
        List<cn.com.ixvolio.v2xbase.entity.vo.UserVo> userVoList = userVoIPage.getRecords();
        // Every record on the returned page gets a HostcstoreVo parsed from its own crt before the
        // page is returned.
        for(cn.com.ixvolio.v2xbase.entity.vo.UserVo userVo:userVoList){
            userVo.setHostcstoreVo(CrtParseUtil.parseX509Crt(userVo.getCrt()));
        }
        return Result.success(userVoIPage);
    }
    
    @DeleteMapping("/permissionmapping/{id}")
    @ActionLog
    public Result deletePermissionMapping(@PathVariable String id) {
        // The service's result for the mapping id is returned as the response data.
        return Result.success(caUserService.deletePermissionMapping(id));
    }

    @PutMapping("/permissionmapping/{id}")
    @ActionLog
    public Result updatePermissionMapping(@PathVariable String id, @Valid @RequestBody CaUser caUser) {
        // The path id overwrites any id in the validated body before the CaUser update.
        caUser.setId(id);
        return Result.success(caUserService.update(caUser));
    }

    @GetMapping("/isinit")
    @ActionLog
    public Result init() {
        // V2xUtils.setNativeDebug is called on every request to /isinit, before isinit is queried.
        V2xUtils.setNativeDebug();
        return Result.success(userService.isinit());
    }

}
