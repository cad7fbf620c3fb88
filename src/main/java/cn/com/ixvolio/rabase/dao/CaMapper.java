package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.Ca;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface CaMapper extends BaseMapper<Ca> {
}
