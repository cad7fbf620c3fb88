/*
 * Manages RA records: importing an RA from an encrypted licence, editing, deleting, paging, and
 * reading the default RA, with lookups cached in the "ra" cache. A licence is decrypted and
 * verified with the online host certificate's key and parsed as RaVo JSON. The CA communication
 * certificate is then checked against the stored V2X chain and the CRL. MA, CA and RA rows are
 * written in that order because each later row stores the id of the one before it. Updating with a
 * new licence deletes the old CA and MA and re-runs the same import under the existing RA id.
 * Native certificate, key and CRL handles are freed in finally blocks.
 */
package cn.com.ixvolio.pra.service.impl;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.ccsa4pandassl.exception.V2XException;
import cn.com.ixvolio.rabase.dao.RaMapper;
import cn.com.ixvolio.rabase.entity.form.RaForm;
import cn.com.ixvolio.rabase.entity.param.RaQueryParam;
import cn.com.ixvolio.rabase.entity.po.Ca;
import cn.com.ixvolio.rabase.entity.po.Ma;
import cn.com.ixvolio.rabase.entity.po.Ra;
import cn.com.ixvolio.rabase.entity.vo.CaVo;
import cn.com.ixvolio.rabase.entity.vo.MaVo;
import cn.com.ixvolio.rabase.entity.vo.RaVo;
import cn.com.ixvolio.rabase.service.ICaRaService;
import cn.com.ixvolio.rabase.service.ICaService;
import cn.com.ixvolio.rabase.service.IMaService;
import cn.com.ixvolio.rabase.service.IRaService;
import cn.com.ixvolio.v2x.crl.NativeCrl;
import cn.com.ixvolio.v2xbase.entity.po.CertTemplate;
import cn.com.ixvolio.v2xbase.entity.po.Hostcstore;
import cn.com.ixvolio.v2xbase.entity.vo.AppPsidSspVo;
import cn.com.ixvolio.v2xbase.entity.vo.CertTemplateVo;
import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import cn.com.ixvolio.v2xbase.exception.BusinessException;
import cn.com.ixvolio.v2xbase.service.ICrlRevokeService;
import cn.com.ixvolio.v2xbase.service.IHostcstoreService;
import cn.com.ixvolio.v2xbase.service.ITemplateService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.springboot.cloud.common.core.entity.vo.Result;
import com.springboot.cloud.common.core.entity.vo.V2XResult;
import com.springboot.cloud.common.web.utils.V2xUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.util.TextUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RaServiceImpl extends ServiceImpl<RaMapper, Ra> implements IRaService {
    private static final Logger log = LoggerFactory.getLogger(RaServiceImpl.class);
    /**
     * Static so that the static getSystem can build cache keys through #root.target.getSystem();
     * filled from spring.application.name by setSystem, giving default-RA keys such as
     * "<app>ra_default_ra".
     */
    private static String system;
    @Autowired
    ICaService caService;
    @Autowired
    @Lazy
    IHostcstoreService hostcstoreService;
    @Autowired
    ICaRaService caRaService;
    @Autowired
    ITemplateService templateService;
    @Autowired
    IMaService maService;
    @Autowired
    @Lazy
    ICrlRevokeService crlRevokeService;

    /**
     * Cached per class and id, for example "class ...RaServiceImpl-42"; a null result is not
     * cached, so an unknown id hits the mapper every time. The "r." prefix matches the RA table
     * alias used by the mapper query.
     */
    @Override
    @Cacheable(value = "ra", key = "#root.targetClass+'-'+#id", unless = "#result == null")
    public RaVo get(String id) {
        QueryWrapper<Ra> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("r.id", id);
        return baseMapper.queryRaVo(queryWrapper);
    }

    /**
     * Saves the entity as given, without decoding a licence and without evicting any cache entry.
     */
    @Transactional
    public boolean add(Ra ra) {
        return save(ra);
    }

    public boolean update(Ra ra) {
        return false;
    }

    /**
     * A null raId makes the shared import path insert a new RA row instead of updating one.
     */
    @Override
    @Transactional
    @CacheEvict(value = "ra", allEntries = true)
    public boolean add(RaForm raForm) throws Exception {
        return add(null, raForm);
    }

    /**
     * Each failed step throws BusinessException, so no later row is written once an earlier one
     * fails. With a non-empty raId the import overwrites that RA row; otherwise it inserts one.
     */
    @Transactional
    @CacheEvict(value = "ra", allEntries = true)
    public boolean add(String raId, RaForm raForm) throws Exception {
        String pp = parseLincenes(raForm.getRaLicences());
        // This runs before the licence content is checked, and before this RA's own row is written
        // with its default flag.
        if (raForm.isDefaultRa()) {
            updateDefault();
        }
        // The decrypted licence must be RaVo JSON that carries a nested CA; without one the import
        // stops here.
        RaVo raVo = JSON.parseObject(pp, RaVo.class);
        CaVo caVo = raVo.getCa();
        if (caVo == null) {
            throw new BusinessException();
        }
        CcsaCrt caCrts = null;
        NativeCrl nativeCrl = null;
        CcsaCrt cacumCrt = null;
        try {
            // getCaCrt returns null when no V2X certificate is stored or parsing fails, and that
            // null is passed on to the chain check.
            caCrts = getCaCrt();
            nativeCrl = crlRevokeService.getNativeCrl(false);
            cacumCrt = CcsaCrt.parseCrtBytes(Base64.decodeBase64(caVo.getCommunicationCrt().getCrt()));
            boolean isOk = V2xUtils.verifyChainAndCrl(cacumCrt, caCrts, nativeCrl);
            if (!isOk) {
                throw new BusinessException("CA证书链 验证失败");
            }
        } catch (V2XException e) {
            log.error("[{}]", e.getMessage(), e);
            throw new BusinessException();
        } finally {
            if (caCrts != null) {
                caCrts.free();
            }
            if (nativeCrl != null) {
                nativeCrl.free();
            }
            if (cacumCrt != null) {
                cacumCrt.free();
            }
        }
        // The MA is read from inside the CA of the licence. Its communication certificate is
        // stored first so that the MA row can reference the stored certificate's id.
        MaVo maVo = caVo.getMa();
        if (maVo == null || maVo.getCommunicationCrt() == null) {
            throw new BusinessException("从许可中获取Ma通讯证书获取失败");
        }
        String mcpem = maVo.getCommunicationCrt().getCrt();
        Hostcstore mch = hostcstoreService.addHostcstoreFromlincense(mcpem);
        if (mch == null) {
            throw new BusinessException("Ma 通讯证书插入失败");
        }
        Ma ma = new Ma();
        ma.setName(maVo.getName());
        ma.setCrtId(mch.getId());
        ma.setDisplayId(maVo.getDisplayId());
        ma.setUrl(maVo.getUrl());
        // ma.getId() is read later for the CA row, so this relies on maService.add filling in the
        // generated id.
        boolean inserts = maService.add(ma);
        if (!inserts) {
            throw new BusinessException("许可中获取MA失败");
        }
        // The CA's communication and issue certificates are each stored as separate host
        // certificate rows, and their ids go into the CA row.
        String cpem = caVo.getCommunicationCrt().getCrt();
        String ipem = caVo.getIssueCrt().getCrt();
        Hostcstore ch = hostcstoreService.addHostcstoreFromlincense(cpem);
        if (ch == null) {
            throw new BusinessException();
        }
        Hostcstore ih = hostcstoreService.addHostcstoreFromlincense(ipem);
        if (ih == null) {
            throw new BusinessException();
        }
        Ca ca = new Ca();
        ca.setCommunicationCrtId(ch.getId());
        ca.setIssueCrtId(ih.getId());
        ca.setName(caVo.getName());
        // raId and ocaId take the ids carried in the licence, while maId is the local MA row just
        // created.
        ca.setRaId(raVo.getId());
        ca.setMaId(ma.getId());
        ca.setOcaId(caVo.getId());
        ca.setInitTime(caVo.getInitTime());
        ca.setJ(caVo.getJ());
        ca.setUnit(caVo.getUnit());
        inserts = caService.add(ca);
        if (!inserts) {
            throw new BusinessException("许可中获取Ca信息失败");
        }
        Ra ra = new Ra();
        ra.setName(raVo.getName());
        ra.setCaService(raForm.getCaService());
        ra.setDescr(raForm.getDescr());
        ra.setLaGroupId(raForm.getLaGroupId());
        // The RA's own template wins, and the CA's template is used only when the RA has none. It
        // is stored as pretty-printed JSON in the attribute column.
        String issueTemplate = getCertIssueTemplateJsonString(raVo.getCertTemplate() == null ? caVo.getCertTemplate() : raVo.getCertTemplate());
        ra.setAttribute(issueTemplate);
        ra.setCaId(ca.getId());
        ra.setDefaultRa(raForm.isDefaultRa());
        ra.setImax(raForm.getImax());
        ra.setOraId(raVo.getId());
        ra.setLaSpeed(raForm.getLaSpeed());
        ra.setCaSpeed(raForm.getCaSpeed());
        ra.setPgId(raForm.getPgId());
        ra.setCertIdLength(raForm.getCertIdLength());
        ra.setEraUrl(raForm.getEraUrl());
        // Reusing raId keeps the RA's primary key stable across a licence replacement, so the
        // re-import updates the row instead of adding a second one.
        if (!TextUtils.isEmpty(raId)) {
            ra.setId(raId);
            inserts = updateById(ra);
        } else {
            inserts = save(ra);
        }
        if (!inserts) {
            throw new BusinessException("许可中获取RA信息失败");
        }
        return inserts;
    }

    private String getCertIssueTemplateJsonString(CertTemplateVo certTemplateVo) {
        return JSONObject.toJSONString(certTemplateVo, true);
    }

    private String addtemplate(CertTemplateVo certTemplateVo) {
        CertTemplate certTemplate = new CertTemplate();
        certTemplate.setName(certTemplateVo.getName());
        certTemplate.setAttribute(certTemplateVo.getAttribute());
        certTemplate.setMark(certTemplateVo.getMark());
        List<String> jsonList = new ArrayList<>();
        for (AppPsidSspVo appTemplateVo : certTemplateVo.getAppPermissions()) {
            jsonList.add(appTemplateVo.getId());
        }
        certTemplate.setAppPermissions(jsonList);
        boolean res = templateService.createCertTemplate(certTemplate);
        if (res) {
            return certTemplate.getId();
        } else {
            return null;
        }
    }

    @Override
    public IPage<RaVo> query(Page<Ra> page, RaQueryParam raQueryParam) {
        QueryWrapper<Ra> queryWrapper = new QueryWrapper<>();
        queryWrapper.like(!TextUtils.isEmpty(raQueryParam.getName()), "r.name", raQueryParam.getName());
        queryWrapper.orderByDesc("r.id");
        return baseMapper.pageRaVo(page, queryWrapper);
    }

    /**
     * Evicts both this RA's cache entry and the cached default RA, since either may change.
     */
    @Override
    @Transactional
    @Caching(evict = {
            @CacheEvict(value = "ra", key = "#root.targetClass+'-'+#id"),
            @CacheEvict(value = "ra", key = "#root.target.getSystem()+ 'ra_default_ra'")
    })
    public boolean update(String id, RaForm raForm) {
        // With no licence only the editable form fields are copied. Name, CA and template
        // attribute are not set on this Ra.
        if (TextUtils.isEmpty(raForm.getRaLicences())) {
            Ra ra = new Ra();
            ra.setId(id);
            ra.setCaService(raForm.getCaService());
            ra.setDescr(raForm.getDescr());
            ra.setLaGroupId(raForm.getLaGroupId());
            ra.setImax(raForm.getImax());
            ra.setLaSpeed(raForm.getLaSpeed());
            ra.setCaSpeed(raForm.getCaSpeed());
            ra.setPgId(raForm.getPgId());
            if (raForm.isDefaultRa()) {
                updateDefault();
            }
            ra.setDefaultRa(raForm.isDefaultRa());
            ra.setCertIdLength(raForm.getCertIdLength());
            ra.setEraUrl(raForm.getEraUrl());
            boolean inserts = updateById(ra);
            if (!inserts) {
                throw new BusinessException("提交RA信息失败");
            }
            return inserts;
        } else {
            // A new licence replaces the CA/MA data: drop the old CA and MA and re-import
            Ra ra = getById(id);
            // The old CA is read before it is deleted because its MA id is only reachable through
            // that CaVo.
            CaVo oldCa = caService.get(ra.getCaId());
            caService.delete(ra.getCaId());
            if (oldCa != null && oldCa.getMa() != null) {
                maService.delete(oldCa.getMa().getId());
            }
            try {
                // Checked exceptions from the import are rewrapped with their message, so callers
                // see only BusinessException.
                return add(id, raForm);
            } catch (Exception e) {
                throw new BusinessException(e.getMessage());
            }
        }
    }

    @Override
    @Transactional
    @Caching(evict = {
            @CacheEvict(value = "ra", key = "#root.targetClass+'-'+#id"),
            @CacheEvict(value = "ra", key = "#root.target.getSystem()+ 'ra_default_ra'")
    })
    public boolean delete(String id) {
        // get may return the cached RaVo. The CA is removed first, then its MA if one exists, then
        // the RA row.
        RaVo raVo = get(id);
        caService.delete(raVo.getCa().getId());
        if (raVo.getCa().getMa() != null) {
            maService.delete(raVo.getCa().getMa().getId());
        }
        return removeById(id);
    }

    @Override
    @Transactional
    @CacheEvict(value = "ra", allEntries = true)
    public boolean batchDelete(List<String> ids) {
        for (String id : ids) {
            delete(id);
        }
        return true;
    }

    @Override
    public Result parseRALicences(String licences) {
        try {
            String pp = parseLincenes(licences);
            RaVo raVo = JSON.parseObject(pp, RaVo.class);
            return Result.success(raVo);
        } catch (Exception e) {
            return Result.fail("RA许可解密或验证失败");
        }
    }

    /**
     * Needs the host store entry marked online; without it nothing can be decrypted. The decrypted
     * bytes are returned as a String using the platform default charset.
     */
    private String parseLincenes(String licences) throws Exception {
        log.info("start to cast parseLincenes");
        HostcstoreVo hostcstoreVo = hostcstoreService.getOnline();
        log.info("end to cast parseLincenes");
        if (hostcstoreVo == null) {
            throw new BusinessException();
        }
        CcsaCrt onlineCrt = null;
        CcsaPK onlinePk = null;
        try {
            onlineCrt = CcsaCrt.parseCrtBytes(Base64.decodeBase64(hostcstoreVo.getCrt()));
            // The encryption private key is used when present; otherwise the signing key is used.
            // Both are parsed with an empty password.
            if (TextUtils.isEmpty(hostcstoreVo.getEncPrivk())) {
                log.info("key type is sign type");
                onlinePk = CcsaPK.parsePKBytes(hostcstoreVo.getPrivk().getBytes(), "");
            } else {
                log.info("key type is enc type");
                onlinePk = CcsaPK.parsePKBytes(hostcstoreVo.getEncPrivk().getBytes(), "");
            }
            V2XResult v2XResult = V2xUtils.decAndVerify(Base64.decodeBase64(licences), onlineCrt, onlinePk);
            // Any status other than 200 counts as failed decryption or verification.
            if (v2XResult.getStatus() != 200) {
                throw new BusinessException("RA许可解密或验证失败");
            }
            return new String((byte[]) v2XResult.getData());
        } catch (V2XException e) {
            throw new BusinessException("RA许可解密或验证失败");
        } finally {
            if (onlineCrt != null) {
                onlineCrt.free();
            }
            if (onlinePk != null) {
                onlinePk.free();
            }
        }
    }

    /**
     * Evicts only the cached default RA. The SQL run by the mapper's updateDefault decides which
     * rows change.
     */
    @Caching(
            evict = @CacheEvict(value = "ra", key = "#root.target.getSystem()+ 'ra_default_ra'")
    )
    public void updateDefault() {
        baseMapper.updateDefault();
    }

    /**
     * Cached under the system-prefixed default key; a null result is not cached, so a missing
     * default is queried again on each call.
     */
    @Override
    @Cacheable(value = "ra", key = "#root.target.getSystem()+ 'ra_default_ra'", unless = "#result == null")
    public RaVo getDefault() throws Exception {
        return baseMapper.queryRaVoDefault();
    }

    /**
     * Builds one CcsaCrt holding all stored V2X certificates in list order. The caller owns the
     * result and must free it. An empty list or a parse failure yields null, and on failure the
     * partly built handle is freed first.
     */
    private CcsaCrt getCaCrt() {
        List<Hostcstore> crts = hostcstoreService.getV2XCrt();
        CcsaCrt ccsaCrt = null;
        try {
            if (crts.size() > 0) {
                // The first certificate starts the chain, the rest are appended to it
                ccsaCrt = CcsaCrt.parseCrtBytes(org.spongycastle.util.encoders.Base64.decode(crts.get(0).getCrt()));
                for (int i = 1; i < crts.size(); i++) {
                    ccsaCrt.setCcsaCrt(org.spongycastle.util.encoders.Base64.decode(crts.get(i).getCrt()));
                }
            }
            return ccsaCrt;
        } catch (V2XException e) {
            log.error("[{}]", e.getMessage(), e);
            if (ccsaCrt != null) {
                ccsaCrt.free();
            }
            return null;
        }
    }

    /**
     * Public and static so the SpEL cache key expressions can call it on the target bean.
     */
    public static String getSystem() {
        return system;
    }

    /**
     * Spring injects the value through this instance setter, which then writes it to the static
     * field shared by all callers.
     */
    @Value("${spring.application.name}")
    public void setSystem(String system) {
        RaServiceImpl.system = system;
    }
}
