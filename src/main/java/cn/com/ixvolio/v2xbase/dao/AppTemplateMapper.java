package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.AppTemplate;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface AppTemplateMapper extends BaseMapper<AppTemplate> {
}
