/*
 * Contract for the hostcstore store of crt, key and csr rows. Rows enter from a PEM string with
 * keys, from uploaded files with passwords, or from a lincense string, and createv2xCsr and
 * createSelfCrt work from a V2XCsrForm. Reads return HostcstoreVo, which adds parsed certificate
 * fields, or CsrVo for CSR pages, while the online flag is managed by updateOnline and
 * resetOnline. certType values passed in and out follow the constants declared here.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCsr;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.v2xbase.entity.form.V2XCsrForm;
import cn.com.ixvolio.v2xbase.entity.po.Hostcstore;
import cn.com.ixvolio.v2xbase.entity.vo.CsrVo;
import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.springboot.cloud.common.core.entity.vo.Result;
import java.io.IOException;
import java.util.List;
import org.springframework.web.multipart.MultipartFile;

public interface IHostcstoreService extends IService<Hostcstore> {

    // certType: an X.509 certificate (PEM), a V2X CA certificate that chains are checked against
    // (root CA, ECA, PCA issuing...), any other V2X certificate (communication, online); V2X as Base64
    int CERT_X509 = 0;
    int CERT_V2X_CA = 1;
    int CERT_V2X = 2;

    /**
     * Builds and returns a Hostcstore from the given pem string; may throw any Exception.
     */
    Hostcstore addHostcstoreFromlincense(String pem) throws Exception;

    boolean batchRemoveHostcstore(List<String> ids);

    boolean batchRemoveHostcstoreCsr(List<String> ids);

    /**
     * key and encKey travel with the PEM, and certType takes one of the CERT_* values.
     */
    Result createByPem(String pem, String key, String encKey, int certType) throws Exception;

    /**
     * Works on CcsaCsr and CcsaPK objects and returns raw bytes; certIdLength is passed through as
     * given.
     */
    byte[] createCsrFromCsr(CcsaCsr csr, CcsaPK pk, int certIdLength) throws Exception;

    boolean createHostcstore(Hostcstore hostcstore);

    Result createSelfCrt(V2XCsrForm form);

    /**
     * Takes uploaded files with their passwords; unlike the PEM path it declares only IOException.
     */
    Result createWithEncKey(MultipartFile file, MultipartFile key, String password, MultipartFile encKey,
                            String encPassword, int certType) throws IOException;

    Result createv2xCsr(V2XCsrForm form);

    /**
     * Returns a single HostcstoreVo, while getOnlineList returns a list of them.
     */
    HostcstoreVo getOnline() throws Exception;

    List<HostcstoreVo> getOnlineList() throws Exception;

    List<Hostcstore> getV2XCrt();

    /**
     * Pages CsrVo while the QueryWrapper filters Hostcstore columns.
     */
    IPage<CsrVo> pageCsr(Page<CsrVo> page, QueryWrapper<Hostcstore> queryWrapper);

    /**
     * Three paged reads share this shape, each taking a HostcstoreVo page and returning a Result.
     */
    Result pageList(Page<HostcstoreVo> page) throws Exception;

    Result pageListCert(Page<HostcstoreVo> page) throws Exception;

    Result pageListHasPrivk(Page<HostcstoreVo> page) throws Exception;

    Hostcstore queryHostcstoreById(String id);

    boolean removeHostcstore(String id);

    boolean removeHostcstoreCsr(String id);

    /**
     * Takes no argument; updateOnline takes the id of one row.
     */
    boolean resetOnline();

    boolean updateOnline(String id);
}
