/*
 * Generic base mapper pairing entity type T with view type V, so services can call getVo and
 * pageVo without knowing the concrete mapper.
 */
package cn.com.ixvolio.rabase.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import org.apache.ibatis.annotations.Param;

public interface VoMapper<T, V> extends BaseMapper<T> {
    V getVo(String id);

    IPage<V> pageVo(IPage<V> page, @Param("ew") Wrapper<T> wrapper);
}
