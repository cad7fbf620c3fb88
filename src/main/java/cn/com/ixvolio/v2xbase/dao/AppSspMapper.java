/*
 * MyBatis-Plus mapper giving generic CRUD on the app_ssp table.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.AppSsp;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface AppSspMapper extends BaseMapper<AppSsp> {
}
