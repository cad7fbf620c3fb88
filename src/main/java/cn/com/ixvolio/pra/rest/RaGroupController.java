/*
 * Exposes REST endpoints under /raGroup for RA groups. Add and update convert a RaGroupForm into a
 * RaGroup through toPo, and update stamps the path id onto it. Get and search fetch RaGroupVo
 * records from IRaGroupService. For each fetched group, they pass the communication certificate of
 * its ara and pra members, when present, to CrtParseUtil.parseCrt. Service results are wrapped in
 * Result.success, and exceptions, including those from certificate parsing, propagate to the
 * caller.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.rabase.entity.form.RaGroupForm;
import cn.com.ixvolio.rabase.entity.form.RaGroupQueryForm;
import cn.com.ixvolio.rabase.entity.param.RaGroupQueryParam;
import cn.com.ixvolio.rabase.entity.po.RaGroup;
import cn.com.ixvolio.rabase.entity.vo.RaGroupVo;
import cn.com.ixvolio.rabase.service.IRaGroupService;
import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.utils.CrtParseUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.ApiOperation;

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

/**
 * <p>
 *  前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/raGroup")
public class RaGroupController {
    private static final Logger log = LoggerFactory.getLogger(RaGroupController.class);

    @Autowired
    private IRaGroupService raGroupService;

    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody RaGroupForm raGroupForm)  {
        return Result.success(raGroupService.add(raGroupForm.toPo(RaGroup.class)));
    }

    @GetMapping("/{id}")
    @ActionLog
    public Result get(@PathVariable String id) throws Exception {
        RaGroupVo vo = raGroupService.get(id);
        if(vo!=null) {
            if(vo.getAra() != null) {
                // The return value of parseCrt is not used. If a certificate fails to parse, the
                // exception escapes and the whole request fails, because get declares throws
                // Exception.
                CrtParseUtil.parseCrt(vo.getAra().getCommunicationCrt());
            }
            if(vo.getPra() != null) {
                CrtParseUtil.parseCrt(vo.getPra().getCommunicationCrt());
            }
        }
        return Result.success(vo);
    }

    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id) {
        return Result.success(raGroupService.delete(id));
    }

    @PutMapping("/{id}")
    @ActionLog
    public Result update(@PathVariable String id,@Valid @RequestBody RaGroupForm raGroupForm) {
        RaGroup raGroup= raGroupForm.toPo(RaGroup.class);
        // The id is set after toPo, so the path id wins over any id the form carries.
        raGroup.setId(id);
        return Result.success(raGroupService.update(raGroup));
    }

    @PostMapping("/conditions")
    @ActionLog
    public Result search(@Valid @RequestBody RaGroupQueryForm raGroupQueryForm) throws Exception {
        IPage<RaGroupVo> voIPage = raGroupService.query(raGroupQueryForm.getPage(), raGroupQueryForm.toParam(RaGroupQueryParam.class));
        List<RaGroupVo> voList = voIPage.getRecords();
        for(RaGroupVo vo : voList) {
            // Null entries in the page are skipped. A failure while parsing one record's
            // certificate aborts the whole search.
            if(vo!=null) {
                if(vo.getAra() != null) {
                    CrtParseUtil.parseCrt(vo.getAra().getCommunicationCrt());
                }
                if(vo.getPra() != null) {
                    CrtParseUtil.parseCrt(vo.getPra().getCommunicationCrt());
                }
            }
        }
        return Result.success(voIPage);
    }

    @ApiOperation(value="批量删除", notes="根据url的ids来指定删除对象")
    @DeleteMapping(value="/batchDelete/{ids}")
    @ActionLog
    public Result batchDelete(@PathVariable List<String> ids){
        return Result.success(raGroupService.batchDelete(ids));
    }
}
