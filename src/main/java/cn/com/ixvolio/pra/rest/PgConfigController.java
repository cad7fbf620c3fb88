/*
 * Serves create, read, update, delete, paged search and batch delete for PG configurations under
 * /pgconfig, reading and writing through IPgConfigService. Before any delete it asks IRaService
 * how many RA rows reference the configurations by pg_id. If any do, it returns a failure Result,
 * so a configuration still bound to an RA is not removed through these endpoints.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.rabase.entity.form.PgConfigForm;
import cn.com.ixvolio.rabase.entity.form.PgConfigQueryForm;
import cn.com.ixvolio.rabase.entity.param.PgConfigQueryParam;
import cn.com.ixvolio.rabase.entity.po.PgConfig;
import cn.com.ixvolio.rabase.entity.po.Ra;
import cn.com.ixvolio.rabase.service.IPgConfigService;
import cn.com.ixvolio.rabase.service.IRaService;
import cn.com.ixvolio.v2xbase.aspect.ActionLog;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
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
@RequestMapping("/pgconfig")
public class PgConfigController {
    private static final Logger log = LoggerFactory.getLogger(PgConfigController.class);

    @Autowired
    IPgConfigService pgConfigService;
    @Autowired
    IRaService raService;

    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody PgConfigForm form) {
        PgConfig pgConfig = form.toPo(PgConfig.class);
        return Result.success(pgConfigService.add(pgConfig));
    }

    @GetMapping("/{id}")
    @ActionLog
    public Result get(@PathVariable String id) throws Exception {
        // Reads straight through getById with no view conversion, so the raw PgConfig entity is
        // returned.
        return Result.success(pgConfigService.getById(id));
    }

    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id) {
        // Counts the RA rows whose pg_id column equals the path id, and any count above zero
        // blocks the delete.
        long count = raService.count(new QueryWrapper<Ra>().eq("pg_id", id));
        if (count > 0) {
            // Returns a failure Result saying the config is bound to an RA, and removeById is
            // never reached.
            return Result.fail("当前已经绑定RA无法删除");
        }
        return Result.success(pgConfigService.removeById(id));
    }

    @PutMapping("/{id}")
    @ActionLog
    public Result update(@PathVariable String id,
                         @Valid @RequestBody PgConfigForm pgConfigForm) {
        PgConfig pgConfig = pgConfigForm.toPo(PgConfig.class);
        // The path id overwrites any id in the form before the update.
        pgConfig.setId(id);
        return Result.success(pgConfigService.update(pgConfig));
    }

    @PostMapping("/conditions")
    @ActionLog
    public Result search(@Valid @RequestBody PgConfigQueryForm pgConfigQueryForm) {
        IPage<PgConfig> voIPage = pgConfigService.query(pgConfigQueryForm.getPage(), pgConfigQueryForm.toParam(PgConfigQueryParam.class));
        return Result.success(voIPage);
    }

    @ApiOperation(value = "批量删除", notes = "根据url的ids来指定删除对象")
    @DeleteMapping("/batchDelete/{ids}")
    @ActionLog
    public Result batchDelete(@PathVariable List<String> ids) {
        // A single in condition covers all the ids, so if even one of them, say b in a,b,c, is
        // bound to an RA, none of the three are removed.
        long count = raService.count(new QueryWrapper<Ra>().in("pg_id", ids));

        if (count > 0) {
            return Result.fail("当前已经绑定RA无法删除");
        }
        return Result.success(pgConfigService.removeByIds(ids));
    }
}
