/*
 * Spring service managing certificate and key material in one table, where type 0 rows hold
 * certificates and type 1 rows hold V2X certificate requests with their generated keys. Imports
 * normalise a certificate (X.509 to PEM, V2X to Base64 of its raw encoding), check any supplied
 * private keys against it, and store keys as PKCS#8 PEM; store, normCrt and matchKey form that
 * path. An online flag marks the certificate in use: updateOnline clears every flag and sets one
 * within a transaction. Removals and resets first call CommunicationInstance reset. Listing
 * methods strip private keys and expose only has-key flags.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCsr;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.ccsa4pandassl.exception.V2XException;
import cn.com.ixvolio.jcee.utils.StringFormatHelper;
import cn.com.ixvolio.v2xbase.dao.HostcstoreMapper;
import cn.com.ixvolio.v2xbase.entity.form.V2XCsrForm;
import cn.com.ixvolio.v2xbase.entity.po.Hostcstore;
import cn.com.ixvolio.v2xbase.entity.vo.CsrVo;
import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import cn.com.ixvolio.v2xbase.exception.BusinessException;
import cn.com.ixvolio.v2xbase.service.IHostcstoreService;
import cn.com.ixvolio.v2xbase.utils.CrtParseUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.springboot.cloud.common.core.entity.vo.Result;
import com.springboot.cloud.common.core.instance.CommunicationInstance;
import com.springboot.cloud.common.core.util.DateUtil;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class HostcstoreServiceImpl extends ServiceImpl<HostcstoreMapper, Hostcstore> implements IHostcstoreService {

    private static final Logger log = LoggerFactory.getLogger(HostcstoreServiceImpl.class);
    /**
     * Source of the random certificate ids in createCsrFromCsr.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Provider used to decrypt password-protected PKCS#8 keys in matchKey.
     */
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    @Override
    public Hostcstore addHostcstoreFromlincense(String pem) throws Exception {
        // ISO-8859-1 maps each char to one byte, so the PEM text reaches normCrt as the same
        // bytes.
        String crt = normCrt(pem.getBytes(StandardCharsets.ISO_8859_1));
        if (crt == null) {
            return null;
        }
        // Looks for an existing certificate row with the same normalised text, so importing the
        // same certificate twice returns the stored row instead of inserting a duplicate. The
        // false flag avoids an exception if duplicates already exist.
        Hostcstore h = getOne(new QueryWrapper<Hostcstore>().eq("type", 0).eq("crt", crt), false);
        if (h == null) {
            // The new row has no private key. Its certType follows the normalised form, with PEM
            // meaning X.509.
            h = Hostcstore.builder().crt(crt).type(0).certType(isX509(crt) ? CERT_X509 : CERT_V2X).build();
            save(h);
        }
        return h;
    }

    @Override
    public boolean batchRemoveHostcstore(List<String> ids) {
        return remove(ids, 0);
    }

    @Override
    public boolean batchRemoveHostcstoreCsr(List<String> ids) {
        return remove(ids, 1);
    }

    private boolean remove(List<String> ids, int type) {
        // reset is called before the delete, even when no row matches.
        CommunicationInstance.getInstance().reset();
        // The type condition stops certificate deletes from removing CSR rows with the same id,
        // and the reverse.
        return remove(new QueryWrapper<Hostcstore>().in("id", ids).eq("type", type));
    }

    @Override
    public Result createByPem(String pem, String key, String encKey, int certType) throws Exception {
        // No passwords are passed, so any encrypted key given here is tried with an empty
        // password.
        return store(pem.getBytes(StandardCharsets.ISO_8859_1), key, null, encKey, null, certType);
    }

    @Override
    public byte[] createCsrFromCsr(CcsaCsr csr, CcsaPK pk, int certIdLength) throws Exception {
        // A fresh random id of certIdLength bytes is drawn on each call; a negative length throws
        // NegativeArraySizeException.
        byte[] id = new byte[certIdLength];
        RANDOM.nextBytes(id);
        return csr.withKey(pk.getPk(), id).encode();
    }

    @Override
    public boolean createHostcstore(Hostcstore hostcstore) {
        return save(hostcstore);
    }

    @Override
    public Result createSelfCrt(V2XCsrForm form) {
        // defaultString turns a null id into an empty string for the condition. This getOne has no
        // false flag, so several matching rows throw outside the try, while no match leaves csr
        // null and fails inside it.
        Hostcstore csr = getOne(new QueryWrapper<Hostcstore>().eq("id", StringUtils.defaultString(form.getId())).eq("type", 1));
        try {
            // The certificate is issued from the stored CSR bytes, passing the CSR's own stored
            // private key parsed with an empty password.
            byte[] crt = CcsaCrt.issue(CcsaCsr.parseCrtBytes(Base64.decode(csr.getCsr())), null, CcsaPK.parsePKBytes(csr.getPrivk().getBytes(), ""));
            // The new type 0 row reuses the CSR's signing and encryption keys and is marked as a
            // V2X CA certificate; the CSR row itself is kept.
            Hostcstore h = Hostcstore.builder().crt(Base64.toBase64String(crt)).privk(csr.getPrivk()).encPrivk(csr.getEncPrivk())
                    .type(0).certType(CERT_V2X_CA).build();
            save(h);
            return Result.success(h.getId());
        } catch (Exception e) {
            // Any failure in the try, including a missing CSR, produces this same message.
            return Result.fail("没有可自签的V2X CSR");
        }
    }

    @Override
    public Result createWithEncKey(MultipartFile file, MultipartFile key, String password, MultipartFile encKey,
                                   String encPassword, int certType) throws IOException {
        // key and encKey may be null, which text turns into null so that matchKey stores no key
        // for that slot; file itself is required.
        return store(file.getBytes(), text(key), password, text(encKey), encPassword, certType);
    }

    private static String text(MultipartFile f) throws IOException {
        return f == null ? null : new String(f.getBytes(), StandardCharsets.ISO_8859_1);
    }

    @Override
    public Result createv2xCsr(V2XCsrForm form) {
        // Rejects a blank name or a non-positive duration before any key is generated.
        if (StringUtils.isBlank(form.getName()) || form.getDuration() <= 0) {
            return Result.fail("名称或有效期为空");
        }
        List<CcsaCsr.Permission> perms = new ArrayList<>();
        // A null permission list becomes empty. Each ssp is hex text with null treated as an empty
        // string, and invalid hex throws out of the method.
        for (V2XCsrForm.Permission p : form.getPermissions() == null ? List.<V2XCsrForm.Permission>of() : form.getPermissions()) {
            perms.add(new CcsaCsr.Permission(p.getPsid(), Hex.decode(StringUtils.defaultString(p.getSsp()))));
        }
        // start is in seconds since EPOCH_2004_MILLIS. For example, a form start 90 000 ms after
        // that constant gives 90, and a null start uses the current time.
        long start = ((form.getStart() == null ? System.currentTimeMillis() : form.getStart().getTime()) - DateUtil.EPOCH_2004_MILLIS) / 1000;
        CcsaPK key = CcsaPK.generate();
        // The encryption key pair is generated only when the form asks for it, and its public key
        // then goes into the CSR next to the signing key.
        CcsaPK encKey = form.isEncKey() ? CcsaPK.generate() : null;
        byte[] csr = CcsaCsr.create(form.getName().getBytes(StandardCharsets.UTF_8), start, form.getDuration(), perms, key.getPk(),
                encKey == null ? null : encKey.getPk()).encode();
        // Both private keys are stored as PEM on the type 1 row, where createSelfCrt later reads
        // them. The returned id identifies this CSR row.
        Hostcstore h = Hostcstore.builder().csr(Base64.toBase64String(csr)).privk(key.toPem())
                .encPrivk(encKey == null ? null : encKey.toPem()).type(1).certType(form.getCertType()).build();
        save(h);
        return Result.success(h.getId());
    }

    @Override
    public HostcstoreVo getOnline() throws Exception {
        // Returns the first online certificate, or null. updateOnline sets the flag on at most the
        // one id it is given.
        Hostcstore h = getOne(new QueryWrapper<Hostcstore>().eq("type", 0).eq("online", true), false);
        return h == null ? null : toVo(h);
    }

    @Override
    public List<HostcstoreVo> getOnlineList() throws Exception {
        // Lists certificates that have a non-empty private key and are not X.509, newest first,
        // with the key text removed by blank.
        return list(withPrivk().ne("cert_type", CERT_X509).orderByDesc("id")).stream().map(h -> blank(toVo(h))).collect(Collectors.toList());
    }

    private static QueryWrapper<Hostcstore> withPrivk() {
        // Certificate rows whose privk is neither null nor an empty string.
        return new QueryWrapper<Hostcstore>().eq("type", 0).isNotNull("privk").ne("privk", "");
    }

    @Override
    public List<Hostcstore> getV2XCrt() {
        // All certificate rows marked as V2X CA, including those made by createSelfCrt.
        return list(new QueryWrapper<Hostcstore>().eq("type", 0).eq("cert_type", CERT_V2X_CA));
    }

    @Override
    public IPage<CsrVo> pageCsr(Page<CsrVo> page, QueryWrapper<Hostcstore> queryWrapper) {
        // Each row becomes a HostcstoreVo through toVo first, then its same-named properties are
        // copied into a CsrVo.
        return page(new Page<>(page.getCurrent(), page.getSize()), queryWrapper).convert(h -> {
            CsrVo vo = new CsrVo();
            BeanUtils.copyProperties(toVo(h), vo);
            return vo;
        });
    }

    @Override
    public Result pageList(Page<HostcstoreVo> page) throws Exception {
        return pageVo(page, new QueryWrapper<>());
    }

    @Override
    public Result pageListCert(Page<HostcstoreVo> page) throws Exception {
        return pageVo(page, new QueryWrapper<Hostcstore>().eq("type", 0));
    }

    @Override
    public Result pageListHasPrivk(Page<HostcstoreVo> page) throws Exception {
        return pageVo(page, withPrivk());
    }

    private Result pageVo(Page<HostcstoreVo> page, QueryWrapper<Hostcstore> wrapper) {
        // orderByDesc is appended to the passed wrapper, so each caller hands in a fresh one.
        // Every record goes through blank.
        return Result.success(page(new Page<>(page.getCurrent(), page.getSize()), wrapper.orderByDesc("id")).convert(h -> blank(toVo(h))));
    }

    private static HostcstoreVo blank(HostcstoreVo vo) {
        // The flags are computed before the keys are nulled; swapping these steps would always
        // report false.
        vo.setHasPrivk(StringUtils.isNotEmpty(vo.getPrivk()));
        vo.setHasEncPrivk(StringUtils.isNotEmpty(vo.getEncPrivk()));
        vo.setPrivk(null);
        vo.setEncPrivk(null);
        return vo;
    }

    @Override
    public Hostcstore queryHostcstoreById(String id) {
        return getById(id);
    }

    @Override
    public boolean removeHostcstore(String id) {
        return remove(List.of(id), 0);
    }

    @Override
    public boolean removeHostcstoreCsr(String id) {
        return remove(List.of(id), 1);
    }

    @Override
    public boolean resetOnline() {
        CommunicationInstance.getInstance().reset();
        return update(new UpdateWrapper<Hostcstore>().set("online", false).eq("online", true));
    }

    /**
     * Shared import path: normalise the certificate, check the declared type, verify and normalise
     * both keys, then save a single type 0 row.
     */
    private Result store(byte[] file, String key, String password, String encKey, String encPassword, int certType) {
        String crt = normCrt(file);
        if (crt == null) {
            return Result.fail("证书格式错误");
        }
        // The declared type must agree with the parsed form. A PEM result with certType CERT_V2X
        // gives true != false and fails, as does V2X content declared as CERT_X509.
        if (isX509(crt) != (certType == CERT_X509)) {
            return Result.fail("证书类型不符");
        }
        try {
            Hostcstore h = Hostcstore.builder().crt(crt).type(0).certType(certType)
                    .privk(matchKey(crt, key, password, false)).encPrivk(matchKey(crt, encKey, encPassword, true)).build();
            save(h);
            return Result.success(h.getId());
        } catch (Exception e) {
            log.warn("key refused: {}", e.getMessage());
            return Result.fail("私钥格式错误或与证书不匹配");
        }
    }

    // X.509 is kept as PEM, V2X as Base64 of its encoding; null when neither parses
    private static String normCrt(byte[] file) {
        try {
            String s = new String(file, StandardCharsets.ISO_8859_1).trim();
            // Input starting with dashes is treated as PEM, text made only of Base64 characters
            // and whitespace is decoded, and anything else is used as raw bytes.
            byte[] b = s.startsWith("-----") ? CrtParseUtil.pemContent(s) : s.matches("[A-Za-z0-9+/=\\s]+") ? Base64.decode(s) : file;
            try {
                // V2X parsing is tried first, and only a V2XException moves on to X.509. Any other
                // failure, in either parser, yields null.
                return Base64.toBase64String(CcsaCrt.parseCrtBytes(b).getCrtRaw());
            } catch (V2XException e) {
                return StringFormatHelper.toPEMString(Base64.toBase64String(new X509CertificateHolder(b).getEncoded()), 0);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isX509(String crt) {
        // Only the X.509 branch of normCrt produces text starting with dashes, and the Base64
        // alphabet has no dash, so this check tells the two stored forms apart.
        return crt.startsWith("-----");
    }

    // the key as plain PKCS#8 PEM, after checking it belongs to the certificate
    private static String matchKey(String crt, String key, String password, boolean enc) throws Exception {
        // A blank key means no key is stored for that slot.
        if (StringUtils.isBlank(key)) {
            return null;
        }
        Object o = new PEMParser(new StringReader(key)).readObject();
        // Encrypted PKCS#8 is decrypted with the password, where null means empty, and a PEM key
        // pair gives up its private key info. Anything else is cast to PrivateKeyInfo below, so
        // other PEM objects or non-PEM text throw.
        if (o instanceof PKCS8EncryptedPrivateKeyInfo) {
            o = ((PKCS8EncryptedPrivateKeyInfo) o).decryptPrivateKeyInfo(
                    new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(BC).build(StringUtils.defaultString(password).toCharArray()));
        } else if (o instanceof PEMKeyPair) {
            o = ((PEMKeyPair) o).getPrivateKeyInfo();
        }
        // The key is re-encoded as PEM so CcsaPK can parse it, using an empty password.
        CcsaPK pk = CcsaPK.parsePKBytes(StringFormatHelper.toPEMString(Base64.toBase64String(((PrivateKeyInfo) o).getEncoded()), 5).getBytes(), "");
        byte[] pub;
        // For X.509, the signing key is compared with the certificate's subject public key, and an
        // encryption key is not compared. For V2X, the encryption key is compared with the
        // certificate's encryption key when it has one, and otherwise with its signing key.
        if (isX509(crt)) {
            pub = enc ? null : new X509CertificateHolder(CrtParseUtil.pemContent(crt)).getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
        } else {
            CcsaCsr tbs = CcsaCrt.parseCrtBytes(Base64.decode(crt)).getTbs();
            pub = enc && tbs.getEncKey() != null ? tbs.getEncKey() : tbs.getPublicKey();
        }
        // Keys match when their public points Q are equal. A mismatch throws, which store reports
        // as a key error.
        if (pub != null && !CcsaPK.parsePublicPKBytes(pub).getQ().equals(pk.getQ())) {
            throw new BusinessException("key does not match the certificate");
        }
        return pk.toPem();
    }

    private static HostcstoreVo toVo(Hostcstore h) {
        HostcstoreVo vo = new HostcstoreVo();
        BeanUtils.copyProperties(h, vo);
        CrtParseUtil.parseCrt(vo);
        return vo;
    }

    @Override
    @Transactional
    public boolean updateOnline(String id) {
        // Clearing every flag and then setting one, in the same transaction, leaves one online
        // row, or none if id matches nothing. @Transactional takes effect only when this is called
        // through the Spring proxy.
        resetOnline();
        return update(new UpdateWrapper<Hostcstore>().set("online", true).eq("id", id));
    }
}
