package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.ccsa4pandassl.entity.CipherUtils;
import cn.com.ixvolio.pra.BaseTest;
import cn.com.ixvolio.v2x.protocol.eeora.EeRaCertManagementCrl;
import cn.com.ixvolio.v2x.protocol.eeora.RaEeCrtAck;
import cn.com.ixvolio.v2x.protocol.enums.AdditionalPramsType;
import com.springboot.cloud.common.core.instance.CommunicationInstance;
import com.springboot.cloud.common.web.utils.V2xUtils;
import com.sun.net.httpserver.HttpServer;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.Arrays;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import standin.Ee;
import standin.Peers;
import standin.Pki;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class EE2PRAControllerTest extends BaseTest {
    private static final int J = 3;
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private RedisTemplate<Object, Object> redis;
    private Pki pki;
    private Ee ee;
    private HttpServer peers;

    @BeforeAll
    void setUp() throws Exception {
        Path dir = Files.createTempDirectory("pki");
        pki = Pki.setup(dir);
        ee = new Ee(pki, "ee");
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        peers = Peers.start(dir, port);
        truncate("hostcstore", "crl_revoke", "ra", "ca", "ma", "la", "la_group", "pgconfig", "pc_zip");
        CommunicationInstance.getInstance().reset();
        cacheManager.getCache("ra").clear();
        for (String c : new String[]{"root", "eca", "pca"}) mvc.perform(upload(c, 1));
        for (String c : new String[]{"la1", "la2", "pcacomm", "ma"}) mvc.perform(upload(c, 2));
        String pra = call(upload("pra", 2).param("key", pki.text("pra.key"))).getString("data");
        mvc.perform(put("/cert/online/" + pra));
        mvc.perform(multipart("/cert/createRevoke").file(new MockMultipartFile("file", pki.bytes("root.crl"))));
        String url = "http://127.0.0.1:" + port;
        jdbc.update("INSERT INTO ma VALUES ('ma1', 'MA', 'ma1', ?, ?)", url + "/ma", crtId("ma"));
        jdbc.update("INSERT INTO la VALUES ('la1', 'LA1', '0001', ?, ?), ('la2', 'LA2', '0002', ?, ?)",
                url + "/la1", crtId("la1"), url + "/la2", crtId("la2"));
        jdbc.update("INSERT INTO la_group VALUES ('lag1', 'LA group', 'la1', 'la2')");
        jdbc.update("INSERT INTO pgconfig VALUES ('pg1', 'PG', 'pg1', ?)", url + "/pg");
        jdbc.update("INSERT INTO ca VALUES ('ca1', 'PCA', 'ra1', 'ma1', 'pca1', ?, ?, 'w', ?, ?)",
                new Timestamp(System.currentTimeMillis()), J, crtId("pcacomm"), crtId("pca"));
        String ra = "INSERT INTO ra (id, name, ca_service, la_group_id, ca_id, default_ra, ora_id, la_speed, ca_speed, pg_id,"
                + " cert_id_length, era_url) VALUES (?, 'RA', ?, 'lag1', 'ca1', ?, ?, 50, 50, ?, 8, ?)";
        jdbc.update(ra, "ra1", url + "/pca", true, "ra1", "pg1", url + "/era");
        jdbc.update(ra, "ra2", url + "/none", false, "ra2", null, null);
        jdbc.update("INSERT INTO ra (id, name) VALUES ('ra3', 'no CA')");
    }

    @AfterAll
    void tearDown() {
        peers.stop(0);
        Peers.pcaDelay = 0;
    }

    private MockHttpServletRequestBuilder upload(String name, int certType) {
        return post("/cert/createpem").param("pem", pki.text(name + ".crt")).param("certType", "" + certType);
    }

    private String crtId(String name) {
        return jdbc.queryForObject("SELECT id FROM hostcstore WHERE crt = ?", String.class, pki.text(name + ".crt"));
    }

    private MockHttpServletResponse send(MockHttpServletRequestBuilder b) throws Exception {
        return mvc.perform(b).andReturn().getResponse();
    }

    private MockHttpServletResponse provision(String raId, String batch) throws Exception {
        MockHttpServletRequestBuilder b = post("/api/v2/provision-authorization-certificate").content(pki.bytes(batch + ".req"));
        return send(raId == null ? b : b.header("PRA-ClientId", raId));
    }

    private MockHttpServletResponse download(String batch) throws Exception {
        return send(get("/api/v2/download-authorization-certificate").header("Download-Req", ee.downloadReq(batch)));
    }

    private String counter() {
        return String.valueOf(redis.opsForValue().get("PRA_PC_CERT_APPLY_COUNT:pca1"));
    }

    private interface Check {
        boolean done() throws Exception;
    }

    private static void await(Check check) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !check.done(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
        }
    }

    @ParameterizedTest
    @EnumSource(value = AdditionalPramsType.class, names = {"ORIGINAL", "ENCRYPTION_KEY", "UNIFIED", "COMPACT_UNIFIED"})
    void provisionThenDownload(AdditionalPramsType type) throws Exception {
        String batch = ee.provision(type, 0);
        MockHttpServletResponse ack = provision(null, batch);
        assertEquals(200, ack.getStatus());
        RaEeCrtAck a = new RaEeCrtAck(V2xUtils.getPlainDataFromUnsecureData(
                V2xUtils.getSignedPlaindata(ack.getContentAsByteArray(), pki.crt("pra")).getPlain()));
        assertArrayEquals(Arrays.copyOfRange(CipherUtils.sm3(pki.bytes(batch + ".req")), 24, 32), a.getRequestHash());
        MockHttpServletResponse[] zip = new MockHttpServletResponse[1];
        await(() -> (zip[0] = download(batch)).getStatus() == 200);
        assertEquals(type == AdditionalPramsType.ENCRYPTION_KEY ? 1 : J, ee.check(batch, zip[0].getContentAsByteArray()));
        assertEquals(450, download(batch).getStatus());
    }

    @Test
    void downloadStatuses() throws Exception {
        Peers.pcaDelay = 200;
        String batch = ee.provision(AdditionalPramsType.ORIGINAL, 0);
        assertEquals(200, provision(null, batch).getStatus());
        await(() -> !"null".equals(counter()) && !"0".equals(counter()));
        assertEquals(String.valueOf(J), counter());
        await(() -> download(batch).getStatus() == 510);
        Peers.pcaDelay = 0;
        await(() -> "0".equals(counter()));
        assertEquals(200, download(batch).getStatus());
        assertEquals(450, download(batch).getStatus());

        String failed = ee.provision(AdditionalPramsType.ORIGINAL, 0);
        assertEquals(200, provision("ra2", failed).getStatus());
        await(() -> download(failed).getStatus() == 514);
        assertEquals(450, download(failed).getStatus());
        assertEquals(400, send(get("/api/v2/download-authorization-certificate")).getStatus());
        assertEquals(450, download("0102030405060708-0").getStatus());
    }

    @Test
    void retrieveRaCertificate() throws Exception {
        assertArrayEquals(pki.crt("pra").getCrtRaw(), send(get("/api/v2/retrieve-ra-certificate")).getContentAsByteArray());
    }

    @Test
    void updateEnrollmentCertificate() throws Exception {
        CcsaPK key = CcsaPK.generate();
        MockHttpServletResponse r = send(post("/api/v2/update-enrollment-certificate").content(ee.ecUpdate(key)));
        assertEquals(200, r.getStatus());
        assertTrue(ee.ecChecks(r.getContentAsByteArray(), key));
        assertEquals(400, send(post("/api/v2/update-enrollment-certificate").content(new Ee(pki, "revoked").ecUpdate(key))).getStatus());
        assertEquals(400, send(post("/api/v2/update-enrollment-certificate").header("ERA-ClientId", "ra2").content(ee.ecUpdate(key))).getStatus());
    }

    @Test
    void lccfAndLpf() throws Exception {
        for (String f : new String[]{"lccf", "lpf"}) {
            String url = f.equals("lccf") ? "/api/v2/download/local-certificate-chain" : "/api/v2/download/policy/local";
            assertArrayEquals(pki.bytes(f + ".oer"), send(get(url)).getContentAsByteArray());
            assertEquals(304, send(get(url).header("If-None-Match", f + ".oer")).getStatus());
            assertEquals(500, send(get(url).header("PRA-ClientId", "ra3")).getStatus());
        }
    }

    @Test
    void downloadCrl() throws Exception {
        MockHttpServletResponse r = send(get("/api/v2/download-crl"));
        EeRaCertManagementCrl crls = new EeRaCertManagementCrl(V2xUtils.getPlainDataFromUnsecureData(r.getContentAsByteArray()));
        assertArrayEquals(pki.bytes("root.crl"), crls.getCrls().get(0));
        truncate("crl_revoke");
        assertEquals(513, send(get("/api/v2/download-crl")).getStatus());
        mvc.perform(multipart("/cert/createRevoke").file(new MockMultipartFile("file", pki.bytes("root.crl"))));
    }

    @Test
    void exceptionLeavesAs500() throws Exception {
        MockHttpServletResponse r = provision("ra3", ee.provision(AdditionalPramsType.ORIGINAL, 0));
        assertEquals(500, r.getStatus());
        assertEquals(0, r.getContentAsByteArray().length);
    }
}
