package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.AppTypeTemplateMapper;
import cn.com.ixvolio.v2xbase.entity.po.AppTypeTemplate;
import cn.com.ixvolio.v2xbase.service.IAppTypeTemplateService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.springframework.stereotype.Service;

@Service
public class AppTypeTemplateServiceImpl extends ServiceImpl<AppTypeTemplateMapper, AppTypeTemplate>
        implements IAppTypeTemplateService {

    @Override
    public boolean batchRemoveAppTypeTemplate(List<String> ids) {
        throw new UnsupportedOperationException("see issue 8");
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
        return update(e, updateWrapper);
    }

    @Override
    public IPage<AppTypeTemplate> pageAppTypeTemplate(Page<AppTypeTemplate> page, QueryWrapper<AppTypeTemplate> queryWrapper) {
        return page(page, queryWrapper);
    }

    @Override
    public boolean removeAppTypeTemplate(String id) {
        throw new UnsupportedOperationException("see issue 8");
    }
}
