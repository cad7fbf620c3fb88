/*
 * Spring service for application templates. Writes go through the inherited MyBatis-Plus methods
 * on the AppTemplate entity, while reads use the mapper's listVo and pageVo queries, which return
 * AppTemplateVo. Forms are converted with toPo before saving or updating, and callers supply the
 * query and update wrappers.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.AppTemplateMapper;
import cn.com.ixvolio.v2xbase.entity.form.AppTemplateForm;
import cn.com.ixvolio.v2xbase.entity.po.AppTemplate;
import cn.com.ixvolio.v2xbase.entity.vo.AppTemplateVo;
import cn.com.ixvolio.v2xbase.service.IAppTemplateService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.springframework.stereotype.Service;

@Service
public class AppTemplateServiceImpl extends ServiceImpl<AppTemplateMapper, AppTemplate> implements IAppTemplateService {

    @Override
    public boolean batchRemoveAppTemplate(List<String> ids) {
        return removeByIds(ids);
    }

    @Override
    public boolean createAppTemplate(AppTemplateForm form) {
        return save(form.toPo(AppTemplate.class));
    }

    @Override
    public AppTemplateVo getAppTemplateById(String id) {
        // The condition names the column as a.id, so it depends on the listVo query aliasing the
        // template table as a. The first matching row is returned, or null when none matches.
        return baseMapper.listVo(new QueryWrapper<AppTemplate>().eq("a.id", id)).stream().findFirst().orElse(null);
    }

    @Override
    public boolean modifyAppTemplate(AppTemplateForm form, UpdateWrapper<AppTemplate> updateWrapper) {
        // Only the rows matched by updateWrapper are changed. Under MyBatis-Plus defaults, the
        // non-null fields of the converted entity become the SET values.
        return update(form.toPo(AppTemplate.class), updateWrapper);
    }

    @Override
    public IPage<AppTemplateVo> pageAppTemplate(Page<AppTemplateVo> page, QueryWrapper<AppTemplate> queryWrapper) {
        // The caller's wrapper conditions are applied inside the mapper's VO query, so its column
        // names must fit that query.
        return baseMapper.pageVo(page, queryWrapper);
    }

    @Override
    public boolean removeAppTemplate(String id) {
        return removeById(id);
    }
}
