package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.DataTypeTemplate;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface DataTypeTemplateMapper extends BaseMapper<DataTypeTemplate> {
}
