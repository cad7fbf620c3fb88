package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.ActionLogMapper;
import cn.com.ixvolio.v2xbase.entity.po.ActionLog;
import cn.com.ixvolio.v2xbase.service.IActionLogService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class ActionLogServiceImpl extends ServiceImpl<ActionLogMapper, ActionLog> implements IActionLogService {

    @Override
    public boolean auditLog(String userId, String logId, String signature) {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public IPage<ActionLog> getActionLogByCondition(Page<ActionLog> page, QueryWrapper<ActionLog> queryWrapper) {
        return page(page, queryWrapper);
    }

    @Override
    public ActionLog getActionLogById(String id) {
        return getById(id);
    }
}
