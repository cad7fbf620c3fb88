/*
 * MyBatis-Plus mapper giving generic CRUD for the BaseType entity.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.BaseType;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface BaseTypeMapper extends BaseMapper<BaseType> {
}
