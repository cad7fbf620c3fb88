/*
 * Serves certificate templates and the list of application types with their application templates.
 * Stored certificate templates hold only permission ids. toVo turns these ids into view entries
 * that carry just the id, and CrtTempleteUtil.parseTemplate can later replace them with full rows.
 * listAppType reads two tables and joins them in memory rather than in SQL.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.AppTemplateMapper;
import cn.com.ixvolio.v2xbase.dao.AppTypeTemplateMapper;
import cn.com.ixvolio.v2xbase.dao.CertTemplateMapper;
import cn.com.ixvolio.v2xbase.entity.po.AppTemplate;
import cn.com.ixvolio.v2xbase.entity.po.CertTemplate;
import cn.com.ixvolio.v2xbase.entity.vo.AppPsidSspVo;
import cn.com.ixvolio.v2xbase.entity.vo.AppTemplateVo;
import cn.com.ixvolio.v2xbase.entity.vo.AppTypeVo;
import cn.com.ixvolio.v2xbase.entity.vo.CertTemplateVo;
import cn.com.ixvolio.v2xbase.service.ITemplateService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TemplateServiceImpl extends ServiceImpl<CertTemplateMapper, CertTemplate> implements ITemplateService {
    @Autowired
    private AppTypeTemplateMapper appTypeTemplateMapper;
    @Autowired
    private AppTemplateMapper appTemplateMapper;

    @Override
    public boolean batchRemoveCertTemplate(List<String> ids) {
        return removeByIds(ids);
    }

    @Override
    public boolean createCertTemplate(CertTemplate e) {
        return save(e);
    }

    @Override
    public CertTemplateVo getCertTemplateById(String id) {
        CertTemplate t = getById(id);
        // An unknown id gives null, so toVo never receives null.
        return t == null ? null : toVo(t);
    }

    @Override
    public List<AppTypeVo> listAppType() {
        // All app templates are loaded once in ascending a.id order and then shared out per type,
        // so each type's list keeps that order.
        List<AppTemplateVo> apps = appTemplateMapper.listVo(new QueryWrapper<AppTemplate>().orderByAsc("a.id"));
        return appTypeTemplateMapper.selectList(new QueryWrapper<>()).stream().map(t -> {
            AppTypeVo vo = new AppTypeVo();
            BeanUtils.copyProperties(t, vo);
            // Apps are matched to types by id. An app whose appTypeId matches no type appears in
            // no list, and a type with no apps gets an empty list.
            vo.setApps(apps.stream().filter(a -> t.getId().equals(a.getAppTypeId())).collect(Collectors.toList()));
            return vo;
        }).collect(Collectors.toList());
    }

    @Override
    public boolean modifyCertTemplate(CertTemplate e, UpdateWrapper<CertTemplate> updateWrapper) {
        // The wrapper selects the rows, and the entity supplies the new values.
        return update(e, updateWrapper);
    }

    @Override
    public IPage<CertTemplateVo> pageCertTemplate(Page<CertTemplate> page, QueryWrapper<CertTemplate> queryWrapper) {
        // convert maps each record to a view and keeps the page's totals and numbering.
        return page(page, queryWrapper).convert(this::toVo);
    }

    @Override
    public boolean removeCertTemplate(String id) {
        return removeById(id);
    }

    private CertTemplateVo toVo(CertTemplate t) {
        CertTemplateVo vo = new CertTemplateVo();
        // appPermissions is left out of the copy because the entity holds ids while the view holds
        // AppPsidSspVo objects.
        BeanUtils.copyProperties(t, vo, "appPermissions");
        // Without permissions, the view's list stays null rather than empty.
        if (t.getAppPermissions() != null) {
            vo.setAppPermissions(t.getAppPermissions().stream().map(id -> {
                AppPsidSspVo p = new AppPsidSspVo();
                p.setId(id);
                return p;
            }).collect(Collectors.toList()));
        }
        return vo;
    }
}
