package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCsr;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.jcee.common.impl.utils.CertificateConverter;
import cn.com.ixvolio.pra.BaseTest;
import cn.com.ixvolio.v2xbase.entity.po.Hostcstore;
import cn.com.ixvolio.v2xbase.service.IHostcstoreService;
import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class HostcstoreControllerTest extends BaseTest {

    static final BouncyCastleProvider BC = new BouncyCastleProvider();

    @Autowired
    IHostcstoreService service;

    final CcsaPK rootKey = CcsaPK.generate(), key = CcsaPK.generate();
    final byte[] root = v2x(rootKey, null, rootKey);
    final String crt = Base64.toBase64String(v2x(key, root, rootKey));

    static byte[] v2x(CcsaPK key, byte[] issuer, CcsaPK issuerKey) {
        CcsaCsr tbs = CcsaCsr.create("pra".getBytes(), 600_000_000L, 31_536_000L, List.of(new CcsaCsr.Permission(3627, new byte[]{1})), key.getPk(), null);
        return CcsaCrt.issue(tbs, issuer == null ? null : CcsaCrt.parseCrtBytes(issuer), issuerKey);
    }

    // an SM2 X.509 certificate and its key pair
    static Object[] x509() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
        g.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair kp = g.generateKeyPair();
        X500Name n = new X500Name("CN=user,O=pra");
        X509Certificate c = new JcaX509CertificateConverter().setProvider(BC).getCertificate(new JcaX509v3CertificateBuilder(n, BigInteger.TEN,
                new Date(), new Date(System.currentTimeMillis() + 86_400_000L), n, kp.getPublic())
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(kp.getPrivate())));
        return new Object[]{c, kp};
    }

    static String pem(byte[] der) {
        return "-----BEGIN PRIVATE KEY-----\n" + Base64.toBase64String(der) + "\n-----END PRIVATE KEY-----\n";
    }

    JSONObject pem(String pem, String key, int certType) throws Exception {
        return call(post("/cert/createpem").param("pem", pem).param("key", key).param("certType", "" + certType));
    }

    String checkCsr(String csr) throws Exception {
        return call(post("/cert/checkCsr").param("csr", csr)).getString("data");
    }

    String get(String url, String field) throws Exception {
        return json("GET", url, null).getJSONObject("data").getString(field);
    }

    @BeforeEach
    void clean() {
        truncate("hostcstore");
    }

    @Test
    void forOthers() throws Exception {
        assertNull(service.getOnline());
        String rootId = pem(Base64.toBase64String(root), rootKey.toPem(), 1).getString("data");
        String id = pem(crt, key.toPem(), 2).getString("data");
        assertEquals(List.of(rootId), service.getV2XCrt().stream().map(Hostcstore::getId).toList());
        assertEquals(id, service.addHostcstoreFromlincense(crt).getId());
        assertNotEquals(id, service.addHostcstoreFromlincense(Base64.toBase64String(v2x(key, root, rootKey))).getId());
        CcsaCsr csr = CcsaCsr.parseCrtBytes(service.createCsrFromCsr(CcsaCrt.parseCrtBytes(root).getTbs(), key, 10));
        assertArrayEquals(key.getPk(), csr.getPublicKey());
        assertEquals(10, csr.getId().length);
    }

    @Test
    void importsAndLists() throws Exception {
        Object[] x = x509();
        KeyPair kp = (KeyPair) x[1];
        String xpem = CertificateConverter.toPEMString((X509Certificate) x[0]);
        assertEquals("0", pem(xpem, pem(kp.getPrivate().getEncoded()), 0).getString("code"));
        CcsaPK enc = CcsaPK.generate();
        CcsaCsr tbs = CcsaCsr.create("enc".getBytes(), 600_000_000L, 100L, List.of(), key.getPk(), enc.getPk());
        JSONObject r = call(multipart("/cert/create").file(new MockMultipartFile("file", CcsaCrt.issue(tbs, null, key)))
                .file(new MockMultipartFile("key", key.toPem().getBytes())).file(new MockMultipartFile("encKey", enc.toPem().getBytes()))
                .param("certType", "2"));
        assertEquals("0", r.getString("code"));
        KeyStore ks = KeyStore.getInstance("PKCS12", BC);
        ks.load(null, null);
        ks.setKeyEntry("k", kp.getPrivate(), "pw".toCharArray(), new Certificate[]{(Certificate) x[0]});
        ByteArrayOutputStream pfx = new ByteArrayOutputStream();
        ks.store(pfx, "pw".toCharArray());
        assertEquals("0", call(multipart("/cert/createpfx").file(new MockMultipartFile("file", pfx.toByteArray()))
                .param("password", "pw").param("certType", "0")).getString("code"));
        pem(crt, null, 2);
        assertEquals(4, json("GET", "/cert/pageListCert", null).getJSONObject("data").getJSONArray("records").size());
        assertEquals(3, json("GET", "/cert/pageListHasPrivk", null).getJSONObject("data").getJSONArray("records").size());
        JSONObject first = json("GET", "/cert/pageList?size=1", null).getJSONObject("data");
        assertEquals(4, first.getIntValue("total"));
        JSONObject row = first.getJSONArray("records").getJSONObject(0);
        assertEquals("pra", row.getString("subject"));
        assertFalse(row.getBooleanValue("hasPrivk"));
        JSONObject enrow = json("GET", "/cert/pageListHasPrivk?size=3", null).getJSONObject("data").getJSONArray("records").getJSONObject(1);
        assertTrue(enrow.getBooleanValue("hasEncPrivk"));
        assertNull(enrow.get("encPrivk"));
        assertEquals("self", enrow.getString("issuer"));
        assertTrue(json("GET", "/cert/pageListCert", null).getJSONObject("data").getJSONArray("records").stream().map(o -> (JSONObject) o)
                .anyMatch(o -> "CN=user,O=pra".equals(o.getString("subject")) && "a".equals(o.getString("serialNumber"))));
    }

    @Test
    void downloadAndRemove() throws Exception {
        String a = pem(crt, key.toPem(), 2).getString("data");
        String b = pem(Base64.toBase64String(root), null, 1).getString("data");
        String c = pem(Base64.toBase64String(v2x(key, root, rootKey)), null, 2).getString("data");
        assertEquals(crt, get("/cert/download/" + a, "crt"));
        assertEquals(key.toPem(), get("/cert/download/" + a, "privk"));
        json("DELETE", "/cert/removeCertificate/" + a, null);
        json("DELETE", "/cert/removeCertificates/" + b + "," + c, null);
        assertEquals(0, service.count());
    }

    @Test
    void online() throws Exception {
        String rootId = pem(Base64.toBase64String(root), rootKey.toPem(), 1).getString("data");
        String id = pem(crt, key.toPem(), 2).getString("data");
        pem(Base64.toBase64String(v2x(CcsaPK.generate(), root, rootKey)), null, 2);
        assertEquals(2, json("GET", "/cert/getOnlineList", null).getJSONArray("data").size());
        json("PUT", "/cert/online/" + rootId, null);
        json("PUT", "/cert/online/" + id, null);
        JSONObject on = json("GET", "/cert/getOnline", null).getJSONObject("data");
        assertEquals(id, on.getString("id"));
        assertTrue(on.getBooleanValue("hasPrivk"));
        assertEquals("", on.getString("privk"));
        assertEquals(key.toPem(), service.getOnline().getPrivk());
        assertEquals(1, service.count(new com.baomidou.mybatisplus.core.conditions.query.QueryWrapper<Hostcstore>().eq("online", true)));
        json("POST", "/cert/resetOnline", null);
        assertNull(service.getOnline());
    }

    @Test
    void csrs() throws Exception {
        json("POST", "/cert/createCsr", Map.of("key", 0, "commonName", "ra", "country", "CN", "certType", 0));
        String v = json("POST", "/cert/createV2XCsr", Map.of("name", "root", "duration", 3600, "encKey", true, "certType", 1,
                "permissions", List.of(Map.of("psid", 35, "ssp", "0102")))).getString("data");
        JSONObject page = json("GET", "/cert/pageListCsr", null).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals("root", page.getJSONArray("records").getJSONObject(0).getString("subject"));
        assertEquals("C=CN,CN=ra", page.getJSONArray("records").getJSONObject(1).getString("subject"));
        String csr = page.getJSONArray("records").getJSONObject(0).getString("csr");
        assertEquals(35, CcsaCsr.parseCrtBytes(Base64.decode(csr)).getPermissions().get(0).getPsid());
        assertEquals("验证通过", checkCsr(csr));
        assertEquals("验证失败", checkCsr("AAAA"));
        String self = json("POST", "/cert/createSelfCrt", Map.of("id", v)).getString("data");
        assertEquals(List.of(self), service.getV2XCrt().stream().map(Hostcstore::getId).toList());
        assertTrue(CcsaCrt.parseCrtBytes(Base64.decode(service.getById(self).getCrt())).isSelfSigned());
        String other = page.getJSONArray("records").getJSONObject(1).getString("id");
        json("DELETE", "/cert/removeCsr/" + v, null);
        json("DELETE", "/cert/removeCsrs/" + other + "," + self, null);
        assertEquals(List.of(self), service.list().stream().map(Hostcstore::getId).toList());
    }

    @Test
    void refusals() throws Exception {
        Object[] x = x509();
        String xpem = CertificateConverter.toPEMString((X509Certificate) x[0]);
        assertEquals("-1", pem(crt, rootKey.toPem(), 2).getString("code"));
        assertEquals("-1", pem(xpem, key.toPem(), 0).getString("code"));
        assertEquals("-1", pem(crt, "-----BEGIN PRIVATE KEY-----\nAAAA\n-----END PRIVATE KEY-----", 2).getString("code"));
        assertEquals("-1", pem(xpem.substring(0, 100), null, 0).getString("code"));
        assertEquals("-1", pem(xpem, null, 1).getString("code"));
        assertEquals("-1", pem("", null, 0).getString("code"));
        assertEquals("-1", call(multipart("/cert/create").file(new MockMultipartFile("file", new byte[0])).param("certType", "0")).getString("code"));
        assertEquals("-1", call(multipart("/cert/createpfx").file(new MockMultipartFile("file", new byte[]{1, 2}))
                .param("certType", "0")).getString("code"));
        assertEquals("-1", json("POST", "/cert/createV2XCsr", Map.of("name", "", "duration", 3600)).getString("code"));
        assertEquals("-1", json("POST", "/cert/createSelfCrt", Map.of("id", "1")).getString("code"));
        assertEquals(0, service.count());
    }
}
