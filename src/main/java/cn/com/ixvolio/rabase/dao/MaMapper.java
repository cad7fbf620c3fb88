package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.Ma;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface MaMapper extends BaseMapper<Ma> {
}
