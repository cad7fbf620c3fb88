/*
 * MyBatis-Plus mapper giving generic CRUD for the GlobalConfig entity.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.GlobalConfig;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface GlobalConfigMapper extends BaseMapper<GlobalConfig> {
}
