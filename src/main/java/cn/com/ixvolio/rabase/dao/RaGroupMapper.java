package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.RaGroup;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface RaGroupMapper extends BaseMapper<RaGroup> {
}
