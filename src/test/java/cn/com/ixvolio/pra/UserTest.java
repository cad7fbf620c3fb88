package cn.com.ixvolio.pra;

import cn.com.ixvolio.v2xbase.entity.po.ActionLog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

class UserTest extends BaseTest {

    static final BouncyCastleProvider BC = new BouncyCastleProvider();
    static Cred admin, other;

    record Cred(KeyPair key, String crt) {
        String sign(String text) throws Exception {
            Signature s = Signature.getInstance("SM3withSM2", BC);
            s.initSign(key.getPrivate());
            s.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(s.sign());
        }
    }

    static Cred cred() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
        g.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair k = g.generateKeyPair();
        X500Name n = new X500Name("CN=u");
        byte[] der = new JcaX509v3CertificateBuilder(n, BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86400000L), n, k.getPublic())
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(k.getPrivate())).getEncoded();
        return new Cred(k, "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(der) + "\n-----END CERTIFICATE-----\n");
    }

    @BeforeEach
    void clean() throws Exception {
        truncate("sys_user", "user_role", "role_resource", "resource", "action_log", "ca_user", "global_config");
        if (admin == null) {
            admin = cred();
            other = cred();
        }
    }

    JSONObject ok(String method, String url, Object body) throws Exception {
        JSONObject r = json(method, url, body);
        assertEquals("0", r.getString("code"), r.toJSONString());
        return r;
    }

    void refused(String method, String url, Object body, String msg) throws Exception {
        refused(json(method, url, body), msg);
    }

    void refused(JSONObject r, String msg) {
        assertEquals("-1", r.getString("code"));
        assertEquals(msg, r.getString("msg"));
    }

    Map<String, String> form(String user, String random, String signature) {
        return Map.of("username", user, "crt", admin.crt, "random", random, "signature", signature);
    }

    String init() throws Exception {
        String r = ok("GET", "/user/generaterRandomInit", null).getString("data");
        assertTrue(ok("POST", "/user/init", form("admin", r, admin.sign(r))).getBooleanValue("data"));
        return ok("GET", "/user?uniqueId=admin", null).getJSONObject("data").getString("id");
    }

    String login(Cred c) throws Exception {
        String r = ok("GET", "/user/generaterRandom", null).getString("data");
        return json("POST", "/user/login", form("admin", r, c.sign(r))).getString("data");
    }

    @Test
    void initAndRefusals() throws Exception {
        assertFalse(ok("GET", "/user/isinit", null).getBooleanValue("data"));
        refused("POST", "/user/init", form("admin", "x", admin.sign("x")), "随机数无效");
        String r = ok("GET", "/user/generaterRandomInit", null).getString("data");
        refused("POST", "/user/init", form("admin", r, other.sign(r)), "签名验证失败");
        init();
        assertTrue(ok("GET", "/user/isinit", null).getBooleanValue("data"));
        r = ok("GET", "/user/generaterRandomInit", null).getString("data");
        refused("POST", "/user/init", form("root", r, admin.sign(r)), "系统已初始化");
    }

    @Test
    void loginLogoutAndRefusals() throws Exception {
        String id = init();
        refused("POST", "/user/login", form("nobody", "x", "x"), "用户不存在");
        assertNull(login(other));
        String r = ok("GET", "/user/generaterRandom", null).getString("data");
        assertEquals(32, ok("POST", "/user/login", form("admin", r, admin.sign(r))).getString("data").length());
        refused("POST", "/user/login", form("admin", r, admin.sign(r)), "随机数无效");
        assertTrue(ok("GET", "/user/logout/" + id, null).getBooleanValue("data"));
        assertFalse(ok("GET", "/user/logout/" + id, null).getBooleanValue("data"));
    }

    @Test
    void usersAndRoles() throws Exception {
        init();
        Map<String, String> bob = Map.of("username", "bob", "mobile", "138", "crt", other.crt, "role", "auditor");
        ok("POST", "/user", bob);
        refused("POST", "/user", bob, "用户已存在");
        refused("POST", "/user", Map.of("username", "eve", "crt", "bad"), "证书无效");
        String id = ok("GET", "/user?uniqueId=138", null).getJSONObject("data").getString("id");
        assertEquals("CN=u", ok("GET", "/user/" + id, null).getJSONObject("data").getJSONObject("hostcstoreVo").getString("subject"));
        assertEquals(1, ok("POST", "/user/conditions", Map.of("username", "bo")).getJSONObject("data").getIntValue("total"));
        JSONObject u = ok("POST", "/user/role", Map.of("role", "auditor")).getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("bob", u.getString("username"));
        assertNotNull(u.getJSONObject("hostcstoreVo").getDate("notAfter"));
        assertTrue(ok("PUT", "/user/" + id, Map.of("name", "Bob", "role", "operator")).getBooleanValue("data"));
        assertEquals("[\"admin\",\"operator\"]", ok("POST", "/role", Map.of()).getString("data"));
        assertEquals("[\"operator\"]", ok("POST", "/role", Map.of("name", "oper")).getString("data"));
        assertTrue(ok("DELETE", "/user/" + id, null).getBooleanValue("data"));
        assertNull(ok("GET", "/user?uniqueId=bob", null).get("data"));
        jdbc.update("insert into ca_user values ('m1', ?, 'ca1')", id);
        assertTrue(ok("PUT", "/user/permissionmapping/m1", Map.of("userId", id, "caId", "ca2")).getBooleanValue("data"));
        assertEquals("ca2", jdbc.queryForObject("select ca_id from ca_user", String.class));
        assertTrue(ok("DELETE", "/user/permissionmapping/m1", null).getBooleanValue("data"));
    }

    @Test
    void resources() throws Exception {
        init();
        ok("POST", "/resource", Map.of("name", "users", "url", "/user", "role", "admin"));
        String id = ok("GET", "/resource/all", null).getJSONArray("data").getJSONObject(0).getString("id");
        assertTrue(ok("PUT", "/resource/" + id, Map.of("name", "users2", "type", "menu")).getBooleanValue("data"));
        assertEquals("/user", ok("GET", "/resource/" + id, null).getJSONObject("data").getString("url"));
        assertEquals("users2", ok("GET", "/resource/user/admin", null).getJSONArray("data").getJSONObject(0).getString("name"));
        assertEquals(1, ok("POST", "/resource/role", Map.of("role", "admin")).getJSONObject("data").getIntValue("total"));
        assertEquals(0, ok("POST", "/resource/role", Map.of("role", "auditor")).getJSONObject("data").getIntValue("total"));
        assertEquals(1, ok("POST", "/resource/conditions", Map.of("type", "menu", "name", "users")).getJSONObject("data").getIntValue("total"));
        assertTrue(ok("DELETE", "/resource/" + id, null).getBooleanValue("data"));
        assertEquals(0, ok("GET", "/resource/all", null).getJSONArray("data").size());
    }

    @Test
    void actionLogAndAudit() throws Exception {
        String id = init();
        mvc.perform(get("/user/isinit").header("token", login(admin)));
        JSONObject page = ok("GET", "/audit/pageListActionLog?operator=admin&requestPath=isinit", null).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        String logId = page.getJSONArray("records").getJSONObject(0).getString("id");
        ActionLog row = ok("GET", "/audit/log/" + logId, null).getJSONObject("data").toJavaObject(ActionLog.class);
        assertEquals("{\"code\":\"0\",\"data\":true,\"msg\":\"success\"}", row.getRespBody());
        String text = JSON.toJSONString(row);
        refused(audit(id, logId, other.sign(text)), "审计失败");
        refused(audit(id, "x", admin.sign(text)), "审计失败");
        String sig = admin.sign(text);
        assertEquals("0", audit(id, logId, sig).getString("code"));
        assertEquals(sig, ok("GET", "/audit/log/" + logId, null).getJSONObject("data").getString("signature"));
    }

    JSONObject audit(String userId, String logId, String signature) throws Exception {
        return call(put("/audit/log").param("userId", userId).param("logId", logId).param("signature", signature));
    }

    @Test
    void globalConfig() throws Exception {
        assertNull(ok("GET", "/global/config", null).get("data"));
        ok("POST", "/global/config", Map.of("systemName", "pra", "sessionTimeout", 10));
        ok("POST", "/global/config", Map.of("systemName", "pra2", "sessionTimeout", 20));
        assertEquals(20, ok("GET", "/global/config", null).getJSONObject("data").getIntValue("sessionTimeout"));
        assertEquals(1, jdbc.queryForObject("select count(*) from global_config", Integer.class));
    }
}
