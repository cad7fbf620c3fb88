/*
 * MyBatis-Plus mapper giving generic CRUD for the SspRange entity.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.SspRange;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface SspRangeMapper extends BaseMapper<SspRange> {
}
