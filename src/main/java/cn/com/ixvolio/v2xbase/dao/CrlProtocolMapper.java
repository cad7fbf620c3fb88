/*
 * MyBatis-Plus mapper giving generic CRUD for the CrlProtocol entity.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.CrlProtocol;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface CrlProtocolMapper extends BaseMapper<CrlProtocol> {
}
