/*
 * MyBatis-Plus mapper giving generic CRUD on the app_group table.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.AppGroup;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface AppGroupMapper extends BaseMapper<AppGroup> {
}
