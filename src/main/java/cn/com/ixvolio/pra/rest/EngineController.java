/*
 * Serves admin endpoints for the encryption engine configuration records. Listing, lookup, create,
 * modify and delete each delegate to IEngineService, and each success is wrapped in
 * Result.success. The key-list endpoint first loads the engine record and then asks ISansecService
 * for every key available on that engine.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.form.EngineForm;
import cn.com.ixvolio.v2xbase.entity.po.Engine;
import cn.com.ixvolio.v2xbase.service.IEngineService;
import cn.com.ixvolio.v2xbase.service.ISansecService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.Api;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 加密引擎基础配置 前端控制器
 */
@RestController
@RequestMapping(value = "/engine")
@Api("engine")
public class EngineController {
    private static final Logger log = LoggerFactory.getLogger(EngineController.class);

    @Autowired
    private IEngineService engineService;

    @Autowired
    private ISansecService sansecService;

    /**
     * Wraps the service's answer on whether an engine card is present.
     */
    @RequestMapping(value = "/cardenable", method = RequestMethod.GET)
    public Result cardenable() throws Exception{
        return Result.success(engineService.isEngineCardHas());
    }

    @RequestMapping(value = "/pageListEngine", method = RequestMethod.GET)
    @ActionLog
    public Result pageListEngine(Page page,EngineForm engineForm) throws Exception {
        // Pagination comes from the Page parameters bound from the query string. The only
        // condition added is a descending sort on id.
        QueryWrapper<Engine> queryWrapper = new QueryWrapper<>();
        queryWrapper.orderByDesc("id");
        IPage<Engine> engineIPage = engineService.getEngineByCondition(page, queryWrapper);
        return Result.success(engineIPage);
    }

    @RequestMapping(value = "/queryEngine/{id}", method = RequestMethod.GET)
    @ActionLog
    public Result queryEngine(@PathVariable String id) throws Exception {
        Engine engine = engineService.getEngineById(id);
        return Result.success(engine);
    }

    @RequestMapping(value = "/createEngine", method = RequestMethod.POST)
    @ActionLog
    public Result createEngine(@RequestBody EngineForm engineForm) throws Exception{
        // toPo copies the submitted form fields into a new Engine persistence object.
        Engine engine = engineForm.toPo(Engine.class);
        engineService.createEngine(engine);
        return Result.success();
    }

    @RequestMapping(value = "/modifyEngine/{id}", method = RequestMethod.PUT)
    @ActionLog
    public Result modifyEngine(@PathVariable String id,@RequestBody EngineForm engineForm) throws Exception{
        Engine engine = engineForm.toPo(Engine.class);
        // The eq condition limits the update to the row whose id matches the path. The field
        // values come from the form.
        UpdateWrapper<Engine> updateWrapper=new UpdateWrapper<Engine>();
        updateWrapper.eq("id",id);
        engineService.modifyEngine(engine, updateWrapper);
        return Result.success();
    }

    @RequestMapping(value = "/removeEngine/{id}", method = RequestMethod.DELETE)
    @ActionLog
    public Result removeEngine(@PathVariable String id) throws Exception {
        engineService.removeEngine(id);
        return Result.success();
    }

    @RequestMapping(value = "/removeEngines/{ids}", method = RequestMethod.DELETE)
    @ActionLog
    public Result removeEngines(@PathVariable List<String> ids) throws Exception{
        engineService.batchRemoveEngine(ids);
        return Result.success();
    }

    @GetMapping(value = "/queryEngineKeyList/{id}")
    @ActionLog
    public Result queryEngineKeyList(@PathVariable String id) throws Exception {
        Engine engine = engineService.getEngineById(id);
        // An unknown id produces a failure result here, so the key lookup is never called with
        // null.
        if (engine == null) {
            return Result.fail("未找到配置的加密引擎项");
        }
        return Result.success(sansecService.getAllKeyList(engine));
    }
}
