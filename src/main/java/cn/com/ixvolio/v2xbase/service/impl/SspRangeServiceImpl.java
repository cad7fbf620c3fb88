/*
 * Thin MyBatis-Plus CRUD service for SspRange records. Each method delegates to the matching
 * ServiceImpl call and returns its success flag or entity.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.SspRangeMapper;
import cn.com.ixvolio.v2xbase.entity.param.SspRangeQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.SspRange;
import cn.com.ixvolio.v2xbase.service.ISspRangeSerivce;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class SspRangeServiceImpl extends ServiceImpl<SspRangeMapper, SspRange> implements ISspRangeSerivce {

    @Override
    public boolean add(SspRange e) {
        return save(e);
    }

    @Override
    public boolean batchRemoveSspRange(Set<String> ids) {
        // The result covers the whole batch, not each id.
        return removeByIds(ids);
    }

    @Override
    public SspRange getSspRangeById(String id) {
        // Gives null when no row has the id.
        return getById(id);
    }

    @Override
    public boolean modifySspRange(SspRange e) {
        // The row is matched by the entity's id.
        return updateById(e);
    }

    @Override
    public IPage<SspRange> pageSspRange(Page<SspRange> page, SspRangeQueryParam param) {
        // The name filter is a contains match, added only when the name is non-blank. Rows come
        // highest id first.
        return page(page, new QueryWrapper<SspRange>().like(StringUtils.isNotBlank(param.getName()), "name", param.getName()).orderByDesc("id"));
    }

    @Override
    public boolean removeSspRange(String id) {
        return removeById(id);
    }
}
