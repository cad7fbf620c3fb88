/*
 * Serves ActionLog rows through MyBatis-Plus and lets a user countersign a log entry. auditLog
 * loads the row, blanks its signature, serializes it with fastjson and asks IUserService to verify
 * the given signature for that user, and only then writes the signature back with updateById. The
 * paged and by-id reads pass straight to the inherited page and getById, so they add no filtering
 * of their own.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.rabase.service.IUserService;
import cn.com.ixvolio.v2xbase.dao.ActionLogMapper;
import cn.com.ixvolio.v2xbase.entity.po.ActionLog;
import cn.com.ixvolio.v2xbase.service.IActionLogService;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActionLogServiceImpl extends ServiceImpl<ActionLogMapper, ActionLog> implements IActionLogService {

    @Autowired
    private IUserService userService;

    // Signed text: fastjson JSON.toJSONString of the row without its signature (keys sorted, nulls left out, time in epoch ms).
    @Override
    public boolean auditLog(String userId, String logId, String signature) {
        ActionLog row = getById(logId);
        // A missing log ends the audit with false before any verification or write.
        if (row == null) {
            return false;
        }
        // Cleared before serializing so the checked text never contains a stored signature;
        // without this a second audit of the same row would verify different text.
        row.setSignature(null);
        // A failed check returns false and leaves the database untouched.
        if (!userService.verify(userId, JSON.toJSONString(row), signature)) {
            return false;
        }
        // Restored only after a successful check, so the row saved holds the new signature.
        row.setSignature(signature);
        return updateById(row);
    }

    @Override
    public IPage<ActionLog> getActionLogByCondition(Page<ActionLog> page, QueryWrapper<ActionLog> queryWrapper) {
        // The caller's wrapper is used as given, with no default ordering.
        return page(page, queryWrapper);
    }

    @Override
    public ActionLog getActionLogById(String id) {
        return getById(id);
    }
}
