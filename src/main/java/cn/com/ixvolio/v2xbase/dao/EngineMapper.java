/*
 * MyBatis-Plus mapper giving generic CRUD for the Engine entity.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.Engine;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface EngineMapper extends BaseMapper<Engine> {
}
