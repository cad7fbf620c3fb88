/*
 * Exposes /la create, read, update and delete endpoints for La records: validated LaForm bodies
 * are converted to La entities and handed to ILaService, and every service result is wrapped in
 * Result.success. The two read paths, search and get, pass each record's communication certificate
 * to CrtParseUtil.parseCrt before returning, so the LaVo objects carry whatever that call fills
 * in.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.rabase.entity.form.LaForm;
import cn.com.ixvolio.rabase.entity.form.LaQueryForm;
import cn.com.ixvolio.rabase.entity.param.LaQueryParam;
import cn.com.ixvolio.rabase.entity.po.La;
import cn.com.ixvolio.rabase.entity.vo.LaVo;
import cn.com.ixvolio.rabase.service.ILaService;
import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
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
 */
@RestController
@RequestMapping("/la")
public class LaController {

    private static final Logger log = LoggerFactory.getLogger(LaController.class);

    @Autowired
    private ILaService laService;

    /**
     * 新增la
     *
     * @param form
     * @return
     */
    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody LaForm form) {

        // @Valid rejects the body before this point if LaForm's constraints fail.
        La la = form.toPo(La.class);

        return Result.success(laService.add(la));
    }


    /**
     * 根据条件查询la 列表
     *
     * @param laQueryForm
     * @return
     */
    @PostMapping("/conditions")
    @ActionLog
    public Result search(@Valid @RequestBody LaQueryForm laQueryForm) throws Exception {

        // Paging and filters both come from the POST body: getPage gives the page, and toParam
        // converts the form into a LaQueryParam.
        IPage<LaVo> voIPage = laService.query(laQueryForm.getPage(), laQueryForm.toParam(LaQueryParam.class));
        List<LaVo> voList = voIPage.getRecords();

        // Only the current page's records are parsed, and nothing is taken back from parseCrt, so
        // any change it makes must be on the HostcstoreVo itself, which stays inside voIPage.
        for (LaVo vo : voList) {

            HostcstoreVo crt = vo.getCommunicationCrt();
            CrtParseUtil.parseCrt(crt);
        }


        return Result.success(voIPage);
    }

    /**
     * 获取指定记录
     *
     * @param id
     * @return
     */
    @GetMapping("/{id}")
    @ActionLog
    public Result get(@PathVariable String id) throws Exception {

        LaVo vo = laService.get(id);
        // An unknown id gives a success Result with null data rather than an error.
        if (vo != null) {
            HostcstoreVo crt = vo.getCommunicationCrt();
            CrtParseUtil.parseCrt(crt);
        }

        return Result.success(vo);
    }

    /**
     * 删除指定记录
     *
     * @param id
     * @return
     */
    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id) {

        return Result.success(laService.delete(id));
    }

    /**
     * 更新指定记录
     *
     * @param id
     * @param laForm
     * @return
     */
    @PutMapping("/{id}")
    @ActionLog
    public Result update(@PathVariable String id, @Valid @RequestBody LaForm laForm) {

        La la = laForm.toPo(La.class);
        // The path id overwrites any id in the body, so the update always targets the addressed
        // record.
        la.setId(id);
        return Result.success(laService.update(la));
    }


    @ApiOperation(value = "批量删除", notes = "根据url的ids来指定删除对象")
    @DeleteMapping("/batchDelete/{ids}")
    @ActionLog
    public Result batchDelete(@PathVariable List<String> ids) {

        // Spring splits the comma-separated path segment into ids, e.g. /la/batchDelete/4,9 gives
        // ["4","9"].
        return Result.success(laService.batchDelete(ids));
    }


}
