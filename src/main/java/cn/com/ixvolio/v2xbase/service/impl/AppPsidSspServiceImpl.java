/*
 * Spring service for AppPsidSsp rows that hands each call to the inherited MyBatis-Plus
 * ServiceImpl methods. Its only logic of its own is the filtered, paged query.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.AppPsidSspMapper;
import cn.com.ixvolio.v2xbase.entity.param.AppPsidSspQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.AppPsidSsp;
import cn.com.ixvolio.v2xbase.service.IAppPsidSspService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class AppPsidSspServiceImpl extends ServiceImpl<AppPsidSspMapper, AppPsidSsp> implements IAppPsidSspService {

    @Override
    public boolean batchRemoveAppPsidSsp(Set<String> ids) {
        return removeByIds(ids);
    }

    @Override
    public AppPsidSsp getAppPsidSspById(String id) {
        return getById(id);
    }

    @Override
    public boolean modifyAppPsidSsp(AppPsidSsp e) {
        return updateById(e);
    }

    @Override
    public IPage<AppPsidSsp> pageAppPsidSsp(Page<AppPsidSsp> page, AppPsidSspQueryParam param) {
        // Each filter is added only when its value is not blank, so an empty param lists
        // everything. name matches as a substring and app_group_id matches exactly. With name
        // "abc" and a blank group, the query becomes WHERE name LIKE '%abc%' ORDER BY id DESC.
        // param itself must not be null, because its getters are called unconditionally.
        return page(page, new QueryWrapper<AppPsidSsp>().like(StringUtils.isNotBlank(param.getName()), "name", param.getName())
                .eq(StringUtils.isNotBlank(param.getAppGroupId()), "app_group_id", param.getAppGroupId()).orderByDesc("id"));
    }

    @Override
    public boolean removeAppPsidSsp(String id) {
        return removeById(id);
    }
}
