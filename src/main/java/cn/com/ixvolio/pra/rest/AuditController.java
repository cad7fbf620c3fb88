/*
 * Lets clients search the stored action-log records, audit a single record, and fetch one by id,
 * all through IActionLogService. The search builds a MyBatis-Plus QueryWrapper whose clauses are
 * added only for the filter fields that are filled in, so an empty filter returns every record
 * page by page.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.param.ActionLogQueryParam;
import cn.com.ixvolio.v2xbase.service.IActionLogService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.Api;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/audit")
@Api(value = "audit")
public class AuditController {

    private static final Logger log = LoggerFactory.getLogger(AuditController.class);

    @Autowired
    private IActionLogService actionLogService;

    @RequestMapping(value = "/pageListActionLog", method = RequestMethod.GET)
    @ActionLog
    public Result pageListActionLog(Page page, ActionLogQueryParam actionLog) throws Exception {

        // The entity's fully qualified name is required because the imported ActionLog annotation
        // already uses the simple name.
        QueryWrapper<cn.com.ixvolio.v2xbase.entity.po.ActionLog> queryWrapper = new QueryWrapper<>();
        // Each like clause is added only when its boolean is true, so null or whitespace-only
        // strings are skipped, and like matches the value anywhere in the column; for example,
        // operator=adm alone yields operator LIKE '%adm%' and nothing else.
        queryWrapper.like(StringUtils.isNotBlank(actionLog.getIpFrom()),"ip_from",actionLog.getIpFrom())
                .like(StringUtils.isNotBlank(actionLog.getOperator()),"operator",actionLog.getOperator())
                .like(StringUtils.isNotBlank(actionLog.getMethodName()),"method_name",actionLog.getMethodName())
                .like(StringUtils.isNotBlank(actionLog.getRequestPath()),"request_path",actionLog.getRequestPath())
                .like(StringUtils.isNotBlank(actionLog.getReqBody()),"req_body",actionLog.getReqBody())
                .like(StringUtils.isNotBlank(actionLog.getRespBody()),"resp_body",actionLog.getRespBody())
                .like(StringUtils.isNotBlank(actionLog.getSignature()),"signature",actionLog.getSignature())
                .ge(actionLog.getBeginTime()!=null,"time",actionLog.getBeginTime())
                .le(actionLog.getEndTime()!=null,"time",actionLog.getEndTime());
        // The service runs the wrapper against the requested page and returns the matching rows
        // together with the paging totals.
        IPage<cn.com.ixvolio.v2xbase.entity.po.ActionLog> actionLogIPage = actionLogService.getActionLogByCondition(page,queryWrapper);
        return Result.success(actionLogIPage);
    }

    @PutMapping("/log")
    @ActionLog
    public Result auditLog(@RequestParam("userId") String userId,
                           @RequestParam("logId") String logId,
                           @RequestParam("signature") String signature) throws Exception {
        // The three values arrive as required request parameters, so a request that omits any of
        // them is rejected before this line; a false return from the service becomes a fail Result
        // with the message 审计失败.
        if(actionLogService.auditLog(userId,logId,signature)) {
            return Result.success();
        }else {
            return Result.fail("审计失败");
        }
    }

    @GetMapping("/log/{id}")
    @ActionLog
    public Result getLog(@PathVariable String id) throws Exception {
        return Result.success(actionLogService.getActionLogById(id));
    }
}
