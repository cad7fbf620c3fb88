package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.CertTemplateMapper;
import cn.com.ixvolio.v2xbase.entity.po.CertTemplate;
import cn.com.ixvolio.v2xbase.entity.vo.AppTypeVo;
import cn.com.ixvolio.v2xbase.entity.vo.CertTemplateVo;
import cn.com.ixvolio.v2xbase.service.ITemplateService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.springframework.stereotype.Service;

@Service
public class TemplateServiceImpl extends ServiceImpl<CertTemplateMapper, CertTemplate> implements ITemplateService {

    @Override
    public boolean batchRemoveCertTemplate(List<String> ids) {
        throw new UnsupportedOperationException("see issue 8");
    }

    @Override
    public boolean createCertTemplate(CertTemplate e) {
        return save(e);
    }

    @Override
    public CertTemplateVo getCertTemplateById(String id) {
        throw new UnsupportedOperationException("see issue 8");
    }

    @Override
    public List<AppTypeVo> listAppType() {
        throw new UnsupportedOperationException("see issue 8");
    }

    @Override
    public boolean modifyCertTemplate(CertTemplate e, UpdateWrapper<CertTemplate> updateWrapper) {
        return update(e, updateWrapper);
    }

    @Override
    public IPage<CertTemplateVo> pageCertTemplate(Page<CertTemplateVo> page, QueryWrapper<CertTemplate> queryWrapper) {
        throw new UnsupportedOperationException("see issue 8");
    }

    @Override
    public boolean removeCertTemplate(String id) {
        throw new UnsupportedOperationException("see issue 8");
    }
}
