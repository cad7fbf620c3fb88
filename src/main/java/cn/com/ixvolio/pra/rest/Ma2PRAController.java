/*
 * Accepts a raw binary request body posted to /ma2pra/{id}, forwards it with the id to
 * IMa2PRAService.maRequest, and writes the service's bytes back as the response body. On a failed
 * V2XResult it sets the HTTP status from the result and returns an empty body, so callers tell
 * success from failure by status code and not by a wrapped Result.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.rabase.service.IMa2PRAService;

import com.springboot.cloud.common.core.entity.vo.V2XResult;
import com.springboot.cloud.common.web.interceptor.V2XAspect;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
@Api("ma2era")
public class Ma2PRAController {
    private static final Logger log = LoggerFactory.getLogger(Ma2PRAController.class);

    @Autowired
    private IMa2PRAService ma2PRAService;

    @ApiOperation(value = "EE", notes = "EE send request")
    @PostMapping("/ma2pra/{id}")
    @ResponseBody
    @V2XAspect
    public byte[] ma2pra(@PathVariable String id,
                       @Valid @RequestBody byte[] scr,
                       HttpServletResponse response) throws Exception {
        V2XResult result = ma2PRAService.maRequest(id, scr);
        // The data is cast straight to byte[], so a successful result must carry a byte array or
        // the cast throws ClassCastException.
        if (result.isSuccess()){
            return  (byte[])result.getData();
        }else {
            // The status is whatever number the service put in the result, and the body stays
            // zero-length.
            response.setStatus(result.getStatus());
            return new byte[]{};
        }
    }
}
