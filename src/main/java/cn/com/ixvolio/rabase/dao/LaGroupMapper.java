package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.LaGroup;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface LaGroupMapper extends BaseMapper<LaGroup> {
}
