/*
 * Plain MyBatis-Plus CRUD mapper for the ca_user table, with no custom SQL.
 */
package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.CaUser;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface CaUserMapper extends BaseMapper<CaUser> {
}
