/*
 * Contract for AppTemplate rows where writes take an AppTemplateForm and reads return
 * AppTemplateVo, which adds the type name to the stored fields.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.form.AppTemplateForm;
import cn.com.ixvolio.v2xbase.entity.po.AppTemplate;
import cn.com.ixvolio.v2xbase.entity.vo.AppTemplateVo;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.List;

public interface IAppTemplateService extends IService<AppTemplate> {

    boolean batchRemoveAppTemplate(List<String> ids);

    boolean createAppTemplate(AppTemplateForm form);

    AppTemplateVo getAppTemplateById(String id);

    /**
     * The caller-built UpdateWrapper sets the update's conditions, while the form supplies the
     * values.
     */
    boolean modifyAppTemplate(AppTemplateForm form, UpdateWrapper<AppTemplate> updateWrapper);

    /**
     * The page is typed to AppTemplateVo, while the QueryWrapper filters on AppTemplate columns.
     */
    IPage<AppTemplateVo> pageAppTemplate(Page<AppTemplateVo> page, QueryWrapper<AppTemplate> queryWrapper);

    boolean removeAppTemplate(String id);
}
