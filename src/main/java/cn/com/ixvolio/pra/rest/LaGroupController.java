/*
 * Exposes REST endpoints under /laGroup that create, read, update, delete, page through and
 * batch-delete LA groups by turning request forms into persistence objects and passing them to
 * ILaGroupService. Every handler wraps the service's answer in Result.success and carries
 * @ActionLog. The single-record read and the paged search both pass the communication certificates
 * of each group's two LA entries, la1 and la2, to CrtParseUtil.parseCrt before returning. The
 * lookup by RA id returns its record without that step.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.rabase.entity.form.LaGroupForm;
import cn.com.ixvolio.rabase.entity.form.LaGroupQueryForm;
import cn.com.ixvolio.rabase.entity.param.LaGroupQueryParam;
import cn.com.ixvolio.rabase.entity.po.LaGroup;
import cn.com.ixvolio.rabase.entity.vo.LaGroupVo;
import cn.com.ixvolio.rabase.service.ILaGroupService;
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

@RestController
@RequestMapping("/laGroup")
public class LaGroupController {
    private static final Logger log = LoggerFactory.getLogger(LaGroupController.class);

    @Autowired
    private ILaGroupService laGroupService;

    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody LaGroupForm form) {
        // toPo copies the form fields into a new LaGroup, and no id is assigned in this method.
        LaGroup laGroup = form.toPo(LaGroup.class);
        return Result.success(laGroupService.add(laGroup));
    }

    @GetMapping("/{id}")
    @ActionLog
    public Result get(@PathVariable String id) throws Exception {
        LaGroupVo vo = laGroupService.get(id);
        // When the service returns null, both certificate steps are skipped and the caller gets a
        // success Result with null data.
        if (vo != null) {
            // Each LA slot is checked on its own, so a group with only one LA filled in still has
            // that one's certificate parsed. Any exception from parseCrt leaves the handler
            // through its throws clause instead of returning a Result.
            if (vo.getLa1() != null) {
                CrtParseUtil.parseCrt(vo.getLa1().getCommunicationCrt());
            }
            if (vo.getLa2() != null) {
                CrtParseUtil.parseCrt(vo.getLa2().getCommunicationCrt());
            }
        }
        return Result.success(vo);
    }

    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id) {
        return Result.success(laGroupService.delete(id));
    }

    @PutMapping("/{id}")
    @ActionLog
    public Result update(@PathVariable String id,
                         @Valid @RequestBody LaGroupForm laGroupForm) {
        LaGroup laGroup = laGroupForm.toPo(LaGroup.class);
        // The path id overwrites any id in the form, so the URL alone decides which record is
        // updated.
        laGroup.setId(id);
        return Result.success(laGroupService.update(laGroup));
    }

    @PostMapping("/conditions")
    @ActionLog
    public Result search(@Valid @RequestBody LaGroupQueryForm laGroupQueryForm) throws Exception {
        // The one form supplies both the paging settings and, through toParam, the filter object,
        // and the service returns a page of view objects.
        IPage<LaGroupVo> voIPage = laGroupService.query(laGroupQueryForm.getPage(), laGroupQueryForm.toParam(LaGroupQueryParam.class));
        List<LaGroupVo> voList = voIPage.getRecords();
        // The same per-LA certificate handling as get runs on each record of the current page
        // only, and the same IPage object is returned afterwards.
        for (LaGroupVo vo : voList) {
            if (vo != null) {
                if (vo.getLa1() != null) {
                    CrtParseUtil.parseCrt(vo.getLa1().getCommunicationCrt());
                }
                if (vo.getLa2() != null) {
                    CrtParseUtil.parseCrt(vo.getLa2().getCommunicationCrt());
                }
            }
        }
        return Result.success(voIPage);
    }

    @ApiOperation(value = "批量删除", notes = "根据url的ids来指定删除对象")
    @DeleteMapping("/batchDelete/{ids}")
    @ActionLog
    public Result batchDelete(@PathVariable List<String> ids) {
        return Result.success(laGroupService.batchDelete(ids));
    }

    @GetMapping("/ra/{id}")
    @ActionLog
    public Result getByRaId(@PathVariable String id) throws Exception {
        // Unlike get, this lookup by RA id returns the view object without any certificate
        // parsing.
        LaGroupVo vo = laGroupService.getByRaId(id);
        return Result.success(vo);
    }

}
