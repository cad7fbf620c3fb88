/*
 * Contract for CertTemplate rows where writes take the stored entity, reads return CertTemplateVo
 * with appPermissions as AppPsidSspVo objects, and listAppType returns AppTypeVo groups.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.po.CertTemplate;
import cn.com.ixvolio.v2xbase.entity.vo.AppTypeVo;
import cn.com.ixvolio.v2xbase.entity.vo.CertTemplateVo;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.List;

public interface ITemplateService extends IService<CertTemplate> {

    boolean batchRemoveCertTemplate(List<String> ids);

    boolean createCertTemplate(CertTemplate e);

    CertTemplateVo getCertTemplateById(String id);

    /**
     * Takes no filter and returns app types with their templates nested.
     */
    List<AppTypeVo> listAppType();

    /**
     * The caller's UpdateWrapper carries the update conditions.
     */
    boolean modifyCertTemplate(CertTemplate e, UpdateWrapper<CertTemplate> updateWrapper);

    /**
     * The input page holds CertTemplate while the result holds CertTemplateVo, so each record is
     * converted to the view type.
     */
    IPage<CertTemplateVo> pageCertTemplate(Page<CertTemplate> page, QueryWrapper<CertTemplate> queryWrapper);

    boolean removeCertTemplate(String id);
}
