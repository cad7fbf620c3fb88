/*
 * Exposes one POST endpoint under /role that converts a RoleQueryForm into a RoleQueryParam and
 * returns IRoleService.queryByRole's result wrapped in Result.success.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.form.RoleQueryForm;
import cn.com.ixvolio.v2xbase.entity.param.RoleQueryParam;
import cn.com.ixvolio.v2xbase.service.IRoleService;

import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.Api;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/role")
@Api(value = "role")
public class RoleController {

    private static final Logger log = LoggerFactory.getLogger(RoleController.class);

    @Autowired
    private IRoleService roleService;

    @PostMapping
    @ActionLog
    public Result query(@Valid @RequestBody RoleQueryForm roleQueryForm){
        // Only the toParam output reaches the service. Unlike the other query endpoints, no page
        // is taken from the form here, and any exception propagates.
        return Result.success(roleService.queryByRole(roleQueryForm.toParam(RoleQueryParam.class)));
    }
}
