/*
 * Thin MyBatis-Plus service for AppGroup rows: each method maps to one inherited IService call.
 * The only added logic is the optional name filter and the id ordering in pageAppGroup. Batch
 * removal takes a Set, so each id reaches removeByIds once.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.AppGroupMapper;
import cn.com.ixvolio.v2xbase.entity.param.AppGroupQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.AppGroup;
import cn.com.ixvolio.v2xbase.service.IAppGroupService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class AppGroupServiceImpl extends ServiceImpl<AppGroupMapper, AppGroup> implements IAppGroupService {

    @Override
    public boolean add(AppGroup e) {
        return save(e);
    }

    @Override
    public boolean batchRemoveAppGroup(Set<String> ids) {
        return removeByIds(ids);
    }

    @Override
    public AppGroup getAppGroupById(String id) {
        return getById(id);
    }

    @Override
    public boolean modifyAppGroup(AppGroup e) {
        return updateById(e);
    }

    @Override
    public IPage<AppGroup> pageAppGroup(Page<AppGroup> page, AppGroupQueryParam param) {
        // Example: name "gps" gives WHERE name LIKE '%gps%' ORDER BY id DESC, while a null, empty
        // or blank name drops the LIKE and pages every row; a null param throws
        // NullPointerException.
        return page(page, new QueryWrapper<AppGroup>().like(StringUtils.isNotBlank(param.getName()), "name", param.getName()).orderByDesc("id"));
    }

    @Override
    public boolean removeAppGroup(String id) {
        return removeById(id);
    }
}
