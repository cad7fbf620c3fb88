/*
 * MyBatis-Plus mapper giving generic CRUD for the AppTypeTemplate entity.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.AppTypeTemplate;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface AppTypeTemplateMapper extends BaseMapper<AppTypeTemplate> {
}
