/*
 * MyBatis-Plus mapper giving generic CRUD on the action_log table.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.ActionLog;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ActionLogMapper extends BaseMapper<ActionLog> {
}
