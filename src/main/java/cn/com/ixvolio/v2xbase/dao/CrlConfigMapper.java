/*
 * MyBatis-Plus mapper giving generic CRUD for the CrlConfig entity.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.CrlConfig;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface CrlConfigMapper extends BaseMapper<CrlConfig> {
}
