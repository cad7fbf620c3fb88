/*
 * Plain MyBatis-Plus CRUD mapper for the pgconfig table, with no custom SQL.
 */
package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.PgConfig;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface PgConfigMapper extends BaseMapper<PgConfig> {
}
