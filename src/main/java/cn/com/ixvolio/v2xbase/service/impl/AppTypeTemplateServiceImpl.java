/*
 * Spring service for application-type records that guards deletion against dependent application
 * templates. Before any type row is removed, it counts AppTemplate rows whose app_type_id is among
 * the ids, using the separately injected AppTemplateMapper. Single and batch removal share that
 * check, and the other methods pass straight through to MyBatis-Plus.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.AppTemplateMapper;
import cn.com.ixvolio.v2xbase.dao.AppTypeTemplateMapper;
import cn.com.ixvolio.v2xbase.entity.po.AppTemplate;
import cn.com.ixvolio.v2xbase.entity.po.AppTypeTemplate;
import cn.com.ixvolio.v2xbase.exception.BusinessException;
import cn.com.ixvolio.v2xbase.service.IAppTypeTemplateService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppTypeTemplateServiceImpl extends ServiceImpl<AppTypeTemplateMapper, AppTypeTemplate>
        implements IAppTypeTemplateService {
    @Autowired
    private AppTemplateMapper appTemplateMapper;

    @Override
    public boolean batchRemoveAppTypeTemplate(List<String> ids) {
        // The count runs before removeByIds, so a batch is all-or-nothing. If even one id still
        // has a template, a BusinessException is thrown and no type is deleted.
        if (appTemplateMapper.selectCount(new QueryWrapper<AppTemplate>().in("app_type_id", ids)) > 0) {
            throw new BusinessException("应用类型下还有应用模板，不能删除");
        }
        return removeByIds(ids);
    }

    @Override
    public boolean createAppTypeTemplate(AppTypeTemplate e) {
        return save(e);
    }

    @Override
    public AppTypeTemplate getAppTypeTemplateById(String id) {
        return getById(id);
    }

    @Override
    public List<AppTypeTemplate> listAppTypeTemplate() {
        return list();
    }

    @Override
    public boolean modifyAppTypeTemplate(AppTypeTemplate e, UpdateWrapper<AppTypeTemplate> updateWrapper) {
        // Sets the entity's non-null fields on every row the caller's updateWrapper matches.
        return update(e, updateWrapper);
    }

    @Override
    public IPage<AppTypeTemplate> pageAppTypeTemplate(Page<AppTypeTemplate> page, QueryWrapper<AppTypeTemplate> queryWrapper) {
        return page(page, queryWrapper);
    }

    @Override
    public boolean removeAppTypeTemplate(String id) {
        // Routing through the batch method applies the same template check to a single delete.
        // List.of rejects a null id with a NullPointerException.
        return batchRemoveAppTypeTemplate(List.of(id));
    }
}
