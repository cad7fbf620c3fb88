/*
 * CRUD service for pgconfig rows built on MyBatis-Plus ServiceImpl; the paged query filters by
 * name, and updates clear the ra cache.
 */
package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.PgConfigMapper;
import cn.com.ixvolio.rabase.entity.param.PgConfigQueryParam;
import cn.com.ixvolio.rabase.entity.po.PgConfig;
import cn.com.ixvolio.rabase.service.IPgConfigService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.apache.commons.lang3.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

@Service
public class PgConfigServiceImpl extends ServiceImpl<PgConfigMapper, PgConfig> implements IPgConfigService {
    @Override
    public boolean add(PgConfig pgConfig) {
        return save(pgConfig);
    }

    @Override
    public IPage<PgConfig> query(Page page, PgConfigQueryParam param) {
        // The like clause is added only for a non-blank name, so "ab" matches names containing ab,
        // while null or "  " lists every row; results are ordered by id descending.
        return page(page, new QueryWrapper<PgConfig>().like(StringUtils.isNotBlank(param.getName()), "name", param.getName()).orderByDesc("id"));
    }

    /**
     * Every ra cache entry is dropped after a successful update, since RaVo embeds a PgConfig; if
     * updateById throws, nothing is evicted.
     */
    @Override
    @CacheEvict(value = "ra", allEntries = true)
    public boolean update(PgConfig pgConfig) {
        return updateById(pgConfig);
    }
}
