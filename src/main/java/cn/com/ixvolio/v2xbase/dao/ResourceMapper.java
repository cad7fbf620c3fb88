package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.Resource;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ResourceMapper extends BaseMapper<Resource> {
}
