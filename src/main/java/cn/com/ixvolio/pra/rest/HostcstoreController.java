/*
 * Exposes the /cert REST endpoints for stored certificates and key pairs, CSRs, CRL configuration,
 * directory (LDAP) protocol entries and uploaded revocation lists. Most handlers are
 * pass-throughs: Spring binds the request into a Page, form, file part or path id, the handler
 * forwards it to one of the injected services, and the outcome is wrapped in a Result. A few
 * handlers do work here. createByPfx and createCsr turn key material into PEM text and store it as
 * a Hostcstore row whose type field is 0 or 1 respectively. getOnline masks private keys before
 * returning them. modifyCrl keeps the LDAP Quartz job in step with the saved enable flag.
 * createRevoke checks an uploaded CRL before storing it.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCsr;
import cn.com.ixvolio.jcee.common.impl.pkcs12.SM2Pfx;
import cn.com.ixvolio.jcee.common.impl.utils.CertificateConverter;
import cn.com.ixvolio.jcee.utils.StringFormatHelper;
import cn.com.ixvolio.v2x.crl.NativeCRLException;
import cn.com.ixvolio.v2x.crl.NativeCrl;
import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.form.CrlForm;
import cn.com.ixvolio.v2xbase.entity.form.CrlProtocolForm;
import cn.com.ixvolio.v2xbase.entity.form.CsrForm;
import cn.com.ixvolio.v2xbase.entity.form.V2XCsrForm;
import cn.com.ixvolio.v2xbase.entity.po.CrlConfig;
import cn.com.ixvolio.v2xbase.entity.po.CrlProtocol;
import cn.com.ixvolio.v2xbase.entity.po.CrlRevoke;
import cn.com.ixvolio.v2xbase.entity.po.Hostcstore;
import cn.com.ixvolio.v2xbase.entity.vo.CrlProtocolVo;
import cn.com.ixvolio.v2xbase.entity.vo.CrlRevokeVo;
import cn.com.ixvolio.v2xbase.entity.vo.CsrVo;
import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import cn.com.ixvolio.v2xbase.exception.BusinessException;
import cn.com.ixvolio.v2xbase.service.ICrlProtocolService;
import cn.com.ixvolio.v2xbase.service.ICrlRevokeService;
import cn.com.ixvolio.v2xbase.service.ICrlService;
import cn.com.ixvolio.v2xbase.service.IEngineService;
import cn.com.ixvolio.v2xbase.service.IHostcstoreService;
import cn.com.ixvolio.v2xbase.service.ITemplateService;
import cn.com.ixvolio.v2xbase.service.impl.SansecService;
import cn.com.ixvolio.v2xbase.task.QuartzManager;
import cn.com.ixvolio.v2xbase.utils.LDAPUtil;
import cn.com.ixvolio.v2xbase.utils.SM2Util;

import com.alibaba.druid.util.StringUtils;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.util.List;

import org.apache.http.util.TextUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongycastle.util.encoders.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/cert")
@Api("cert")
public class HostcstoreController {

    private static final Logger log = LoggerFactory.getLogger(HostcstoreController.class);

    //密钥类型
    static final Integer KEY_SM2 = 0;
    /**
     * Key type codes that createCsr compares with CsrForm.getKey(); these Integer constants are
     * unboxed against an int there, so the comparison is by value.
     */
    static final Integer KEY_ECC_256 = 1;
    static final Integer KEY_ECC_384 = 2;


    /**
     * Reads and writes Hostcstore rows, which hold certificates, CSRs and their keys; nearly every
     * certificate and CSR endpoint delegates to it.
     */
    @Autowired
    private IHostcstoreService hostcstoreService;

    @Autowired
    private IEngineService engineService;

    /**
     * Holds the CRL configuration that queryCrl, createCrl and modifyCrl read and save.
     */
    @Autowired
    private ICrlService crlService;

    /**
     * Parses uploaded revocation lists and stores, lists, returns and removes them.
     */
    @Autowired
    private ICrlRevokeService crlRevokeService;

    /**
     * Manages directory protocol entries and builds the Result that those endpoints return
     * unchanged.
     */
    @Autowired
    private ICrlProtocolService crlProtocolService;

    @Autowired
    private SansecService sansecService;

    @Autowired
    private ITemplateService templateService;

    /**
     *  根据条件查询证书列表
     *
     * @param page
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/pageListCert", method = RequestMethod.GET)
    @ActionLog
    public Result pageListCert(Page page) throws Exception {

        // Page has no annotation, so Spring fills it from query parameters; the service builds the
        // whole Result.
        return hostcstoreService.pageListCert(page);
    }

    /**
     * 根据条件查询证书列表
     *
     * @param page
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/pageList", method = RequestMethod.GET)
    @ActionLog
    public Result pageList(Page page) throws Exception {

        // Same paging input as pageListCert; which rows and fields come back is decided by the
        // service's pageList.
        return hostcstoreService.pageList(page);
    }

    /**
     * 私钥筛选 根据条件查询证书列表
     *
     * @param page
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/pageListHasPrivk", method = RequestMethod.GET)
    @ActionLog
    public Result pageListHasPrivk(Page page) throws Exception {

        // Only the endpoint differs from pageList; the private-key filtering named in the doc
        // comment happens inside the service.
        return hostcstoreService.pageListHasPrivk(page);
    }

    /**
     *  新增证书
     * @param file
     * @param key
     * @param password
     * @param encKey
     * @param encPassword
     * @return
     * @throws IOException
     */
    @ActionLog
    @RequestMapping(value = "/create", method = RequestMethod.POST)
    public Result create(@RequestPart(name = "file") MultipartFile file,
                         @RequestPart(name = "key", required = false) MultipartFile key,
                         @RequestPart(name = "password", required = false) String password,
                         @RequestPart(name = "encKey", required = false) MultipartFile encKey,
                         @RequestPart(name = "encPassword", required = false) String encPassword,
                         int certType) throws IOException {

        // Only file is a required part; key, encKey and their passwords may be absent and are
        // passed through as they are, so the service decides how a certificate with no key, or
        // with a separate encryption key, is stored.
        return hostcstoreService.createWithEncKey(file,key,password,encKey,encPassword,certType);

    }


    /**
     *  通过pem方式新增证书
     *
     * @param pem
     * @param key
     * @param encKey
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/createpem", method = RequestMethod.POST)
    public Result createByPem(@RequestParam(name = "pem", required = true) String pem,
                              @RequestParam(name = "key", required = false) String key,
                              @RequestParam(name = "encKey", required = false) String encKey,
                              int certType) throws Exception {

            // PEM text arrives as plain request parameters rather than multipart parts; only pem
            // is required, and the service parses and stores it.
            return hostcstoreService.createByPem(pem,key,encKey,certType);

    }

    /**
     *  通过pfx方式创建证书
     *
     * @param file
     * @param password
     * @return
     * @throws KeyStoreException
     * @throws IOException
     * @throws CertificateEncodingException
     */
    @ActionLog
    @RequestMapping(value = "/createpfx", method = RequestMethod.POST)
    public Result createByPfx(@RequestPart(name = "file") MultipartFile file,
                              @RequestParam(name = "password", required = false) String password,
                              int certType) throws KeyStoreException, IOException, CertificateEncodingException {


        // The whole uploaded PKCS#12 file is read into memory before it is parsed.
        byte[] pfxBinary = file.getBytes();

        SM2Pfx  sm2Pfx = new SM2Pfx();


        // A missing password is replaced so that password.toCharArray() below never runs on null.
        if (StringUtils.isEmpty(password)) {

            password = "";

        }

        try {
            // Only a KeyStoreException becomes a fail Result; IOException and
            // CertificateEncodingException leave the method as declared.
            sm2Pfx.loadKeyStore(pfxBinary, password.toCharArray());
        }catch (KeyStoreException e){

            return Result.fail("pfx 密钥存在问题");
        }

        // The certificate and key can only be read after loadKeyStore has succeeded, which is why
        // they follow the try block.
        X509Certificate x509Certificate = sm2Pfx.getX509Certificate();

        ECPrivateKey privateKey = sm2Pfx.getPrivateKey();

        String crt = CertificateConverter.toPEMString(x509Certificate);

        // The key's encoded bytes are Base64-encoded and then wrapped into PEM text by
        // StringFormatHelper; this string goes into the privk column.
        String prikeyStr = new String(Base64.encode(privateKey.getEncoded()));

        String privk = StringFormatHelper.toPEMString(prikeyStr, 5);

        // type 0 is written here, whereas createCsr writes type 1 and pageListCsr filters on type
        // 1, so pfx imports never appear in the CSR list.
        Hostcstore hostcstore = Hostcstore.builder().crt(crt).privk(privk).type(0).certType(certType).build();

        hostcstoreService.createHostcstore(hostcstore);

        return Result.success();

    }


    /**
     *
     *  下载证书文件
     *
     * @param id
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/download/{id}", method = RequestMethod.GET)
    public Result download(@PathVariable String id) throws Exception {

        // 查询证书
        Hostcstore certificate = hostcstoreService.queryHostcstoreById(id);

        // The stored entity is returned as loaded, inside the success Result.
        return Result.success(certificate);
    }

    /**
     * 删除证书
     * @param id
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/removeCertificate/{id}", method = RequestMethod.DELETE)
    public Result removeHostcstore(@PathVariable String id) throws Exception {

        // Deletes the row with the path id.
        hostcstoreService.removeHostcstore(id);

        return Result.success();
    }

    /**
     * 批量删除证书
     * @param ids
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/removeCertificates/{ids}", method = RequestMethod.DELETE)
    public Result removeHostcstores(@PathVariable List<String> ids) throws Exception {

        // Spring splits a comma-separated path segment into the list, e.g. /removeCertificates/3,7
        // gives ["3","7"].
        hostcstoreService.batchRemoveHostcstore(ids);

        return Result.success();
    }

    /**
     * 重置在线状态
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/resetOnline", method = RequestMethod.POST)
    public Result resetOnline() throws Exception {

        // The service resets the online state of stored certificates; no input is taken.
        hostcstoreService.resetOnline();

        return Result.success();
    }

    /**
     * 更新证书在线状态
     * @param id
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/online/{id}", method = RequestMethod.PUT)
    public Result online(@PathVariable String id) throws Exception {


        // Marks the certificate with this id as online; any effect on other rows is up to the
        // service.
        hostcstoreService.updateOnline(id);

        return Result.success();

    }


    /**
     *  查询本地证书
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/getOnline", method = RequestMethod.GET)
    public Result getOnline() throws Exception {

       // Fetches the certificate currently marked online, then replaces each key with flags so the
       // key text is not sent to the client.
       HostcstoreVo hv = hostcstoreService.getOnline();

       // TextUtils.isEmpty treats null and zero-length alike, so either case reports hasPrivk
       // false; a stored key is blanked and reported only as hasPrivk true.
       if (TextUtils.isEmpty(hv.getPrivk())) {

           hv.setHasPrivk(false);
       }else {

           //私钥不展示
           hv.setPrivk("");
           hv.setHasPrivk(true);

       }

       // The encryption private key is handled the same way, with its own hasEncPrivk flag.
       if (TextUtils.isEmpty(hv.getEncPrivk())) {

           hv.setHasEncPrivk(false);

       }else {

           //私钥不展示
           hv.setEncPrivk("");
           hv.setHasEncPrivk(true);

       }


        return Result.success(hv);
    }


    /**
     *  查询本地证书列表
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/getOnlineList", method = RequestMethod.GET)
    public Result getOnlineList() throws Exception {


        // The list comes back without the key masking that getOnline applies.
        return Result.success(hostcstoreService.getOnlineList());
    }

    /**
     *  查询csr
     *
     * @param page
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/pageListCsr" , method = RequestMethod.GET)
    public Result pageListCsr(Page page) throws Exception {

        QueryWrapper<Hostcstore> queryWrapper = new QueryWrapper<Hostcstore>();

        // type 1 selects the CSR rows written by createCsr, with the highest id first.
        queryWrapper.eq("type",1).orderByDesc("id");

        IPage<CsrVo> list = hostcstoreService.pageCsr(page,queryWrapper);


        return Result.success(list);
    }

    /**
     *  创建csr
     * @param csrForm
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/createCsr" , method = RequestMethod.POST)
    public Result createCsr(@RequestBody CsrForm csrForm) throws Exception {

        int keyType = csrForm.getKey();
        // Each non-blank field adds one RDN followed by a comma, in the fixed order C, ST, L, O,
        // OU, T, CN.
        StringBuilder sb = new StringBuilder();
        if (org.apache.commons.lang3.StringUtils.isNotBlank(csrForm.getCountry())) {
            sb.append("C=").append(csrForm.getCountry()).append(",");
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(csrForm.getProvince())) {
            sb.append("ST=").append(csrForm.getProvince()).append(",");
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(csrForm.getLocation())) {
            sb.append("L=").append(csrForm.getLocation()).append(",");
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(csrForm.getOrg())) {
            sb.append("O=").append(csrForm.getOrg()).append(",");
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(csrForm.getOrgUnit())) {
            sb.append("OU=").append(csrForm.getOrgUnit()).append(",");
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(csrForm.getTitle())) {
            sb.append("T=").append(csrForm.getTitle()).append(",");
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(csrForm.getCommonName())) {
            sb.append("CN=").append(csrForm.getCommonName()).append(",");
        }

        // If every field is blank, lastIndexOf(",") would return -1 and substring would throw, so
        // the empty subject is rejected first.
        if (sb.length() == 0) {
            return Result.fail("主题不能为空");
        }
        // The trailing comma is cut off, e.g. country CN, org X and common name host give
        // "C=CN,O=X,CN=host," and then "C=CN,O=X,CN=host".
        String subject = sb.toString().substring(0,sb.lastIndexOf(","));

        String csr = "";
        String privk = "";
        if (keyType == KEY_SM2) {

            // genPkcs10 returns the CSR at index 0 and the private key at index 1, as the two
            // reads below expect.
            List<String> pkcsList = SM2Util.genPkcs10(subject);

            csr = pkcsList.get(0);
            privk = pkcsList.get(1);

        } else if (keyType == KEY_ECC_256 || keyType == KEY_ECC_384) {

            // ECC 密钥暂未实现
        }


        // The CSR and its private key go into one row with type 1, so pageListCsr lists it and
        // removeCsr can delete it.
        Hostcstore hostcstore = Hostcstore.builder().csr(csr).privk(privk).type(1).certType(csrForm.getCertType()).build();
        hostcstoreService.createHostcstore(hostcstore);

        return Result.success();
    }

    /**
     *  创建v2x csr
     * @param csrForm
     * @return
     */
    @ActionLog
    @RequestMapping(value = "/createV2XCsr" , method = RequestMethod.POST)
    public Result createV2XCsr(@RequestBody V2XCsrForm csrForm) {

      // Everything, including building the Result, is done by the service.
      return hostcstoreService.createv2xCsr(csrForm);

    }

    /**
     * 删除csr
     * @param id
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/removeCsr/{id}", method = RequestMethod.DELETE)
    public Result removeCsr(@PathVariable String id) throws Exception {

        // Deletes a single CSR row through the CSR-specific service method, not removeHostcstore.
        hostcstoreService.removeHostcstoreCsr(id);

        return Result.success();
    }

    /**
     * 批量删除csr
     * @param ids
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/removeCsrs/{ids}", method = RequestMethod.DELETE)
    public Result removeCsr(@PathVariable List<String> ids) throws Exception {

        // Overloads removeCsr; the path segment is split on commas into ids.
        hostcstoreService.batchRemoveHostcstoreCsr(ids);

        return Result.success();
    }

    /**
     *  目录服务链接测试功能
     * @param crlProtocolForm
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/testConnection", method = RequestMethod.GET)
    public Result testConnection(CrlProtocolForm crlProtocolForm) throws Exception {
        String address = crlProtocolForm.getAddress();
        String port = crlProtocolForm.getPort();
        String baseDn = crlProtocolForm.getBaseDn();
        String userDn = crlProtocolForm.getUserDn();
        String password = crlProtocolForm.getPassword();
        // LDAPUtil returns its own Result, and that Result is nested as the data of an outer
        // success Result, so the client reads the connection outcome from the inner object and not
        // from the outer status.
        Result result = LDAPUtil.testConnection(userDn, password, address, port, baseDn);

        return Result.success(result);

    }

    /**
     * 查询Crl
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/queryCrl", method = RequestMethod.GET)
    public Result queryCrl() throws Exception {

        QueryWrapper<CrlConfig> queryWrapper = new QueryWrapper<>();

        // The wrapper has no conditions, so which CRL configuration is returned is decided by
        // getCrl.
        CrlConfig crlConfig = crlService.getCrl(queryWrapper);
       return Result.success(crlConfig);
    }

    /**
     * 创建crl配置
     * @param crlForm
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/createCrl", method = RequestMethod.POST)
    public Result createCrl(@RequestBody CrlForm crlForm) throws Exception {

        // The form is copied into a new CrlConfig entity before saving.
        CrlConfig crlConfig = crlForm.toPo(CrlConfig.class);

        crlService.createCrl(crlConfig);

        return Result.success();
    }

    /**
     *  修改crl配置
     * @param id
     * @param crlForm
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/updateCrl/{id}", method = RequestMethod.PUT)
    public Result modifyCrl(@PathVariable String id, @RequestBody CrlForm crlForm) throws Exception {

        CrlConfig crlConfig = crlForm.toPo(CrlConfig.class);
        UpdateWrapper<CrlConfig> updateWrapper = new UpdateWrapper<>();
        // The row to update is matched by the path id.
        updateWrapper.eq("id",id);
        crlService.modifyCrl(crlConfig,updateWrapper);

        // Runs after the save, so the scheduler follows the stored flag: when enabled it calls
        // continueJob for trigger LDAPTRIGGER in group LDAPTRIGGERGROUP, otherwise it calls
        // stopJob for the same trigger.
        if (crlConfig.isEnable()) {
            QuartzManager.continueJob("LDAPTRIGGER","LDAPTRIGGERGROUP");
        }else {
            QuartzManager.stopJob("LDAPTRIGGER","LDAPTRIGGERGROUP");
        }

        return Result.success();
    }

    /**
     * 查询目录协议列表
     * @param page
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/pageListCrlProtocol", method = RequestMethod.GET)
    public Result pageListCrlProtocol(Page page) throws Exception {

        QueryWrapper<CrlProtocol> queryWrapper = new QueryWrapper<>();
        // Protocol entries are listed with the highest id first.
        queryWrapper.orderByDesc("id");
        IPage<CrlProtocolVo> crlProtocolIPage = crlProtocolService.pageCrlProtocol(page,queryWrapper);

        return Result.success(crlProtocolIPage);
    }

    /**
     * 查询目录协议
     * @param id
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/queryCrlProtocol/{id}", method = RequestMethod.GET)
    public Result CrlProtocol(@PathVariable String id) throws Exception {

        // Returns the entity as stored; an unknown id gives whatever the service returns, wrapped
        // in success.
        CrlProtocol crlProtocol = crlProtocolService.getCrlProtocolById(id);

        return Result.success(crlProtocol);
    }


    /**
     *  创建目录协议
     * @param crlProtocolForm
     * @return
     */
    @ActionLog
    @RequestMapping(value = "/createCrlProtocol", method = RequestMethod.POST)
    public Result createCrlProtocol(@RequestBody CrlProtocolForm crlProtocolForm)  {

        // The service validates and builds the Result, which is returned as is.
        return crlProtocolService.createCrlProtocol(crlProtocolForm);
    }

    /**
     * 修改目录协议
     * @param id
     * @param crlProtocolForm
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/modifyCrlProtocol/{id}", method = RequestMethod.PUT)
    public Result modifyCrlProtocol(@PathVariable String id, @RequestBody CrlProtocolForm crlProtocolForm) throws Exception {


        // The path id and the form go to the service together, and the service's Result is
        // returned as is.
        return crlProtocolService.modifyCrlProtocol(id,crlProtocolForm);
    }

    /**
     * 删除目录协议
     * @param id
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/removeCrlProtocol/{id}", method = RequestMethod.DELETE)
    public Result removeCrlProtocol(@PathVariable String id) throws Exception {

        // The service decides whether the entry can be removed and reports it in its own Result.
        return crlProtocolService.removeCrlProtocolbyService(id);
    }


    /**
     * 批量删除目录协议
     * @param ids
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/removeCrlProtocols/{ids}", method = RequestMethod.DELETE)
    public Result removeCrlProtocols(@PathVariable List<String> ids) throws Exception {


        // Same as removeCrlProtocol for a comma-separated id list.
        return crlProtocolService.removeCrlProtocolsByService(ids);
    }


    /**
     *  证书吊销列表
     * @param page
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/listRevoke", method = RequestMethod.GET)
    public Result listRevoke(Page page) throws Exception {

        QueryWrapper<CrlRevoke> queryWrapper = new QueryWrapper<CrlRevoke>();
        // Uploaded revocation lists are listed with the highest id first.
        queryWrapper.orderByDesc("id");

        IPage<CrlRevokeVo> list = crlRevokeService.getCrlRevoke(page,queryWrapper);
        return Result.success(list);
    }


    /**
     * 创建证书吊销列表
     * @param file
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/createRevoke", method = RequestMethod.POST)
    public Result createRevoke(@RequestPart(name = "file") MultipartFile file) throws Exception, CertificateException {

        NativeCrl nativeCrlParse = null;

        try {

            // The raw upload is Base64-encoded twice below, once for parsing and once for storage,
            // so both use the same text.
            byte[] bytes = file.getBytes();
            List<Hostcstore> crts = hostcstoreService.getV2XCrt();
            // The stored V2X certificates are passed to parseCrl along with the CRL text; a null
            // result is treated as a malformed or unsigned CRL, as the error message states.
            byte[] oer = crlRevokeService.parseCrl(crts,Base64.toBase64String(bytes),true);
            if (oer == null) {

                throw new BusinessException("crl格式错误或者未签名");
            } else {

                CrlRevoke crlRevoke = new CrlRevoke();
                // The Base64 of the untouched upload is stored, not the bytes parseCrl returned,
                // and the row starts with status true.
                crlRevoke.setCrl(Base64.toBase64String(bytes));
                crlRevoke.setStatus(true);
                return Result.success(crlRevokeService.createCrlRevoke(crlRevoke));
            }
        } catch (NativeCRLException e) {
            // Only NativeCRLException is caught: it is logged and rethrown as a BusinessException
            // with the same message.
            log.error("createRevokeError:" + e.getMessage());
            throw new BusinessException(e.getMessage());
        } finally {
            if (nativeCrlParse != null) {
                nativeCrlParse.free();
            }
        }
    }


    /**
     *  下载crl
     * @param id
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/downloadCrl/{id}", method = RequestMethod.GET)
    public Result downloadCrl(@PathVariable String id) throws Exception {


        // Returns the stored CRL record for this id, wrapped in success.
        return Result.success(crlRevokeService.getCrlById(id));

    }

    /**
     *  批量下载crl
     * @param ids
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/downloadCrls/{ids}", method = RequestMethod.GET)
    public Result downloadCrls(@PathVariable List<String> ids) throws Exception {


        // Returns the records for a comma-separated id list in one Result.
        return Result.success(crlRevokeService.getCrlsByIds(ids));


    }


    /**
     *  删除证书吊销列表
     * @param id
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/removeCrl/{id}", method = RequestMethod.DELETE)
    public Result removeCrl(@PathVariable String id) throws Exception {

        // Removes the revocation list with the path id.
        crlRevokeService.removeCrl(id);

        return Result.success();
    }

    /**
     * 批量删除证书吊销列表
     * @param ids
     * @return
     * @throws Exception
     */
    @ActionLog
    @RequestMapping(value = "/removeCrls/{ids}", method = RequestMethod.DELETE)
    public Result removeCrls(@PathVariable List<String> ids) throws Exception {


        // Removes the revocation lists for a comma-separated id list.
        crlRevokeService.removeCrls(ids);

        return Result.success();
    }


    /**
     *   验证csr能否解析
     * @param csr
     * @return
     */
    @ActionLog
    @RequestMapping(value = "/checkCsr", method = RequestMethod.POST)
    public Result checkCSR(String csr) {

        CcsaCsr  ccsaCsr = null;

        try {
            // csr is Base64 text; a decode error and a parse error both land in the catch. Both
            // outcomes return a success Result, and only the message text tells the caller whether
            // parsing worked.
            ccsaCsr = CcsaCsr.parseCrtBytes(Base64.decode(csr));
        } catch (Exception e) {

            return Result.success("验证失败");
        }finally {

            // The parsed object is only used to show that parsing works, so it is freed in
            // finally, including on the path that goes on to return success.
            if (ccsaCsr != null) {

                ccsaCsr.free();
            }

        }

        return Result.success("验证通过");

    }

    /**
     * 通过csr 创建自证书
     * @param csrForm
     * @return
     */
    @ActionLog
    @RequestMapping(value = "/createSelfCrt", method = RequestMethod.POST)
    public Result createSelfCrt(@RequestBody V2XCsrForm csrForm) {

        // The service builds and stores the certificate and returns its own Result.
        return hostcstoreService.createSelfCrt(csrForm);

    }



}
