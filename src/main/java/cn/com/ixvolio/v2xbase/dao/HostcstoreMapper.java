/*
 * MyBatis-Plus mapper giving generic CRUD for the Hostcstore entity.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.Hostcstore;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface HostcstoreMapper extends BaseMapper<Hostcstore> {
}
