/*
 * Exposes REST endpoints under /ssprange for SSP ranges. Add and update bind the SspRange entity
 * straight from the JSON body rather than through a form. Search takes the page from a
 * SspRangeQueryForm and converts the remaining criteria with toParam. Deletion works by single id
 * or by a set of ids taken from the path. Every service result except the batch removal is wrapped
 * in Result.success, and service exceptions propagate.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.form.SspRangeQueryForm;
import cn.com.ixvolio.v2xbase.entity.param.SspRangeQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.SspRange;
import cn.com.ixvolio.v2xbase.service.ISspRangeSerivce;

import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.Api;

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

/**
 * <p>
 *  前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/ssprange")
@Api(value = "ssprange")
public class SspRangeController {
    private static final Logger log = LoggerFactory.getLogger(SspRangeController.class);

    @Autowired
    private ISspRangeSerivce sspRangeSerivce;

    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody SspRange sspRange){
        return Result.success(sspRangeSerivce.add(sspRange));
    }

    @PostMapping("/conditions")
    @ActionLog
    public Result search(@Valid @RequestBody SspRangeQueryForm sspRangeQueryForm){
        log.debug("search with caQueryForm:{}",sspRangeQueryForm);
        return Result.success(sspRangeSerivce.pageSspRange(sspRangeQueryForm.getPage(),sspRangeQueryForm.toParam(SspRangeQueryParam.class)));
    }

    @GetMapping("/{id}")
    @ActionLog
    public Result get(@PathVariable String id){
        log.debug("get with id:{}",id);
        return Result.success(sspRangeSerivce.getSspRangeById(id));
    }

    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id){
        return Result.success(sspRangeSerivce.removeSspRange(id));
    }

    @DeleteMapping("/remove/{ids}")
    @ActionLog
    public Result deleteIds(@PathVariable Set<String> ids) throws Exception {
        sspRangeSerivce.batchRemoveSspRange(ids);
        // The batch call returns nothing, so success carries no data and is reached only if the
        // removal did not throw.
        return Result.success();
    }


    @PutMapping("/{id}")
    @ActionLog
    public Result update(@PathVariable String id, @Valid @RequestBody SspRange sspRange) {
        // The path id overwrites any id in the body before the modification, so the URL decides
        // which record changes.
        sspRange.setId(id);
        return Result.success(sspRangeSerivce.modifySspRange(sspRange));
    }
}
