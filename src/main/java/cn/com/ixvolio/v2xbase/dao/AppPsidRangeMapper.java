/*
 * MyBatis-Plus mapper giving generic CRUD on the app_psid_range table.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.AppPsidRange;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface AppPsidRangeMapper extends BaseMapper<AppPsidRange> {
}
