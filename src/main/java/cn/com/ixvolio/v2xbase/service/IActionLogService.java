/*
 * Service contract for ActionLog rows on top of MyBatis-Plus IService, adding signature auditing
 * and filtered paging.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.po.ActionLog;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

public interface IActionLogService extends IService<ActionLog> {

    /**
     * ActionLogServiceImpl returns false when the log is missing or verification fails, and stores
     * the signature only on success.
     */
    boolean auditLog(String userId, String logId, String signature);

    IPage<ActionLog> getActionLogByCondition(Page<ActionLog> page, QueryWrapper<ActionLog> queryWrapper);

    ActionLog getActionLogById(String id);
}
