/*
 * Plain MyBatis-Plus CRUD mapper for pc_zip rows, with no custom SQL.
 */
package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.PcZip;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface PcZipMapper extends BaseMapper<PcZip> {
}
