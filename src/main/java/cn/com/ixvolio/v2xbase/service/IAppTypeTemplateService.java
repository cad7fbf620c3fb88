/*
 * Contract for AppTypeTemplate rows over IService; updates and pages take caller-built
 * MyBatis-Plus wrappers, and a separate list method returns rows with no paging.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.po.AppTypeTemplate;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.List;

public interface IAppTypeTemplateService extends IService<AppTypeTemplate> {

    boolean batchRemoveAppTypeTemplate(List<String> ids);

    /**
     * Takes the stored entity directly, with no form type in between.
     */
    boolean createAppTypeTemplate(AppTypeTemplate e);

    AppTypeTemplate getAppTypeTemplateById(String id);

    /**
     * Takes no filter, so callers cannot narrow the returned list.
     */
    List<AppTypeTemplate> listAppTypeTemplate();

    /**
     * The UpdateWrapper sets which rows the entity's values are written to.
     */
    boolean modifyAppTypeTemplate(AppTypeTemplate e, UpdateWrapper<AppTypeTemplate> updateWrapper);

    IPage<AppTypeTemplate> pageAppTypeTemplate(Page<AppTypeTemplate> page, QueryWrapper<AppTypeTemplate> queryWrapper);

    boolean removeAppTypeTemplate(String id);
}
