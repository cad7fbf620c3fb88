/*
 * MyBatis-Plus mapper giving generic CRUD for the CrlRevoke entity.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.CrlRevoke;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface CrlRevokeMapper extends BaseMapper<CrlRevoke> {
}
