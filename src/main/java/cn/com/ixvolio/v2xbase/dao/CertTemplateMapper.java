/*
 * MyBatis-Plus mapper giving generic CRUD for the CertTemplate entity.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.CertTemplate;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface CertTemplateMapper extends BaseMapper<CertTemplate> {
}
