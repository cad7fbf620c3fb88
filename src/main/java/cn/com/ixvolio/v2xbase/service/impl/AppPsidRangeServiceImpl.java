/*
 * Thin MyBatis-Plus service for AppPsidRange rows: each method delegates to one inherited IService
 * call, and pageAppPsidRange builds its filter from the query param. Inserts rely on the inherited
 * save, since no add method exists.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.AppPsidRangeMapper;
import cn.com.ixvolio.v2xbase.entity.param.AppPsidRangeQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.AppPsidRange;
import cn.com.ixvolio.v2xbase.service.IAppPsidRangeService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class AppPsidRangeServiceImpl extends ServiceImpl<AppPsidRangeMapper, AppPsidRange> implements IAppPsidRangeService {

    @Override
    public boolean batchRemoveAppPsidRange(Set<String> ids) {
        // The Set means each id is removed once.
        return removeByIds(ids);
    }

    @Override
    public AppPsidRange getAppPsidRangeById(String id) {
        return getById(id);
    }

    @Override
    public boolean modifyAppPsidRange(AppPsidRange e) {
        return updateById(e);
    }

    @Override
    public IPage<AppPsidRange> pageAppPsidRange(Page<AppPsidRange> page, AppPsidRangeQueryParam param) {
        // Both filters are optional and joined by AND: name "map" with psid 32 gives WHERE name
        // LIKE '%map%' AND psid = 32 ORDER BY id DESC, and a blank name or a null psid drops its
        // clause.
        return page(page, new QueryWrapper<AppPsidRange>().like(StringUtils.isNotBlank(param.getName()), "name", param.getName())
                .eq(param.getPsid() != null, "psid", param.getPsid()).orderByDesc("id"));
    }

    @Override
    public boolean removeAppPsidRange(String id) {
        return removeById(id);
    }
}
