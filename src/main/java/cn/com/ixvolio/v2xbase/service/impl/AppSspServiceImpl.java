/*
 * Spring service for AppSsp rows that maps each interface method onto an inherited MyBatis-Plus
 * ServiceImpl call, adding only the conditional filters of the paged query.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.AppSspMapper;
import cn.com.ixvolio.v2xbase.entity.param.AppSspQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.AppSsp;
import cn.com.ixvolio.v2xbase.service.IAppSspSerivce;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class AppSspServiceImpl extends ServiceImpl<AppSspMapper, AppSsp> implements IAppSspSerivce {

    @Override
    public boolean add(AppSsp e) {
        return save(e);
    }

    @Override
    public boolean batchRemoveAppSsp(Set<String> ids) {
        // Deletes the rows whose ids are in the set; ids that have no row are simply not matched
        // by the delete.
        return removeByIds(ids);
    }

    @Override
    public AppSsp getAppSspById(String id) {
        return getById(id);
    }

    @Override
    public boolean modifyAppSsp(AppSsp e) {
        return updateById(e);
    }

    @Override
    public IPage<AppSsp> pageAppSsp(Page<AppSsp> page, AppSspQueryParam param) {
        // name is a LIKE filter and app_group_id an equality filter, and each is dropped when
        // blank; results come newest id first. For name "" and group "g1", only app_group_id =
        // 'g1' applies. param must not be null.
        return page(page, new QueryWrapper<AppSsp>().like(StringUtils.isNotBlank(param.getName()), "name", param.getName())
                .eq(StringUtils.isNotBlank(param.getAppGroupId()), "app_group_id", param.getAppGroupId()).orderByDesc("id"));
    }

    @Override
    public boolean removeAppSsp(String id) {
        return removeById(id);
    }
}
