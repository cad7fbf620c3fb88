package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.La;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface LaMapper extends BaseMapper<La> {
}
