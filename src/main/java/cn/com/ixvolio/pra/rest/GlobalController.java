/*
 * Reads and writes a single global configuration record through IGlobalConfigService. The POST
 * handler looks up the current record first. It adds the submitted object when nothing is stored
 * yet, and otherwise updates the stored record in place.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.po.GlobalConfig;
import cn.com.ixvolio.v2xbase.service.IGlobalConfigService;

import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/global")
@Api("global")
public class GlobalController {
    private static final Logger log = LoggerFactory.getLogger(GlobalController.class);

    @Autowired
    private IGlobalConfigService globalConfigService;

    @GetMapping(value = "/config")
    public Result get() {
        // The result may be null when no configuration has been saved yet; it is returned inside a
        // success result either way.
        GlobalConfig gc = globalConfigService.get();
        return Result.success(gc);
    }

    @PostMapping(value = "/config")
    @ActionLog
    public Result config(@RequestBody GlobalConfig globalConfig) {
        GlobalConfig gc = globalConfigService.get();
        if (gc == null) {
            globalConfigService.add(globalConfig);
        } else {
            // Copying the stored id onto the submitted object makes the update target the existing
            // record, whatever id the client sent, instead of creating another one.
            globalConfig.setId(gc.getId());
            globalConfigService.update(globalConfig);
        }
        return Result.success();
    }
}
