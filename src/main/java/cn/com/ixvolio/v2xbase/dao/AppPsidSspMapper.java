/*
 * MyBatis-Plus mapper giving generic CRUD on the app_psid_ssp table.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.AppPsidSsp;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface AppPsidSspMapper extends BaseMapper<AppPsidSsp> {
}
