/*
 * Generic base for services whose mapper returns view objects V built from entity T, giving CRUD
 * pass-throughs plus view lookup and paging by name. Delete, batch delete and update clear every
 * entry of the ra cache, and add does not, so cached data is dropped whenever an existing row
 * changes or goes.
 */
package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.VoMapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.cache.annotation.CacheEvict;

public abstract class VoServiceImpl<M extends VoMapper<T, V>, T, V> extends ServiceImpl<M, T> {
    public boolean add(T t) {
        return save(t);
    }

    @CacheEvict(value = "ra", allEntries = true)
    public boolean delete(String id) {
        return removeById(id);
    }

    @CacheEvict(value = "ra", allEntries = true)
    public boolean batchDelete(List<String> ids) {
        return removeByIds(ids);
    }

    public V get(String id) {
        return baseMapper.getVo(id);
    }

    @CacheEvict(value = "ra", allEntries = true)
    public boolean update(T t) {
        return updateById(t);
    }

    protected IPage<V> pageByName(Page page, String name) {
        // A blank name drops the like filter and pages over all rows; results are ordered by id,
        // descending.
        return baseMapper.pageVo(page, new QueryWrapper<T>().like(StringUtils.isNotBlank(name), "name", name).orderByDesc("id"));
    }
}
