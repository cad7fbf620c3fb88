/*
 * Answers GET /online with an empty success Result and touches no service, so a caller can use it
 * to check that the application is up and responding.
 */
package cn.com.ixvolio.pra.rest;

import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/online")
@Api("online")
public class OnlineController {

    private static final Logger log = LoggerFactory.getLogger( OnlineController.class);


    @GetMapping
    public Result connect(){
        return Result.success();
    }
}
