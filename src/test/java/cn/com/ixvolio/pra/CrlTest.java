/*
 * Exercises the revocation list endpoints against an in-memory LDAP directory that is started once
 * for the class and handed a CRL signed by a generated CA key. Before each test the CRL, config,
 * protocol and certificate-store tables are emptied and the CA certificate is stored again as row
 * '1'. With that row in place, uploads signed by the CA key are accepted and those signed by other
 * keys are refused. The tests cover uploading, listing, downloading and deleting lists, refusal
 * messages, and a directory protocol whose sync job, once enabled, writes into crl_revoke before
 * being paused again. After all tests the job behind LDAPTRIGGER is stopped and the directory shut
 * down.
 */
package cn.com.ixvolio.pra;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCsr;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.v2x.crl.NativeCrl;
import cn.com.ixvolio.v2xbase.task.QuartzManager;
import com.alibaba.fastjson.JSONObject;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import standin.Directory;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

class CrlTest extends BaseTest {

    @Autowired
    Scheduler scheduler;

    /**
     * One CA key pair serves the whole class: caCrt, the directory's CRL and the certificate-store
     * row all derive from it, and static fields initialise in textual order, so it must stay above
     * caCrt.
     */
    static CcsaPK caKey = CcsaPK.generate();
    static byte[] caCrt = selfSigned(caKey);
    /**
     * Seconds since the Unix epoch minus a fixed offset, used as the CRL start time; the end time
     * is this plus 86400, one day later.
     */
    static long now = System.currentTimeMillis() / 1000 - 1072915200L;
    /**
     * Opened once in directory() and shut down in stop(), so all tests talk to the same listener
     * port.
     */
    static InMemoryDirectoryServer dir;

    @BeforeAll
    static void directory() throws Exception {
        // Port 0 lets the server pick a free port, read back later through getListenPort; the base
        // DN, bind DN and password here are the ones testConnection and the protocol form send.
        dir = Directory.start(0, "dc=v2x,dc=test", "cn=admin", "secret", crl(caKey, caCrt));
    }

    @AfterAll
    static void stop() throws Exception {
        // The scheduled job is stopped before the directory goes away, so no run tries to bind to
        // a closed server.
        QuartzManager.stopJob("LDAPTRIGGER", "LDAPTRIGGERGROUP");
        dir.shutDown(true);
    }

    static byte[] selfSigned(CcsaPK key) {
        // Self-signs: the null issuer argument plus the subject's own key produce a certificate
        // whose signer is itself, with an empty permission list.
        return CcsaCrt.issue(CcsaCsr.create("ca".getBytes(), 0, 1L << 30, List.of(), key.getPk(), null), null, key);
    }

    static byte[] crl(CcsaPK key, byte[] crt) {
        // The CRL runs from now for 86400 seconds and lists a single entry of eight zero bytes;
        // that one entry is why listRevoke later reports entryCount 1.
        return NativeCrl.create(CcsaCrt.parseCrtBytes(crt), key, now, now + 86400, List.of(new byte[8]));
    }

    JSONObject upload(byte[] crl) throws Exception {
        // The bytes go up as the multipart part "file" with file name a.crl and no content type.
        return call(multipart("/cert/createRevoke").file(new MockMultipartFile("file", "a.crl", null, crl)));
    }

    String refusal(byte[] crl) throws Exception {
        JSONObject r = upload(crl);
        // A refused upload answers code "-1" and carries its reason in msg, which is what callers
        // compare.
        assertEquals("-1", r.getString("code"));
        return r.getString("msg");
    }

    String testConnection(String password) throws Exception {
        // Reads data.code: "0" when the bind to the running directory succeeds, "-1" when it
        // fails, as the calls with "secret" and "wrong" show.
        return call(get("/cert/testConnection").param("address", "127.0.0.1").param("port", String.valueOf(dir.getListenPort()))
                .param("baseDn", "dc=v2x,dc=test").param("userDn", "cn=admin").param("password", password)).getJSONObject("data").getString("code");
    }

    @BeforeEach
    void clean() {
        truncate("crl_revoke", "crl_config", "crl_protocol", "hostcstore");
        // The CA certificate goes back in as id '1', offline, Base64-encoded; without it, even a
        // CRL signed by caKey would have no matching issuer.
        jdbc.update("INSERT INTO hostcstore (id, crt, type, cert_type, online) VALUES ('1', ?, 0, 1, false)", Base64.getEncoder().encodeToString(caCrt));
    }

    @Test
    void revocationLists() throws Exception {
        byte[] crl = crl(caKey, caCrt);
        // The same bytes are uploaded twice and both succeed, so duplicates are stored as separate
        // rows and the total is 2.
        assertEquals("0", upload(crl).getString("code"));
        assertEquals("0", upload(crl).getString("code"));
        JSONObject page = json("GET", "/cert/listRevoke", null).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        JSONObject first = page.getJSONArray("records").getJSONObject(0);
        // The issuer column holds the CA certificate's hashed id as lower-case hex, the form
        // HexFormat.of() produces.
        assertEquals(HexFormat.of().formatHex(CcsaCrt.parseCrtBytes(caCrt).getHashedId()), first.getString("issuer"));
        assertEquals(1, first.getIntValue("entryCount"));
        String id = first.getString("id"), id2 = page.getJSONArray("records").getJSONObject(1).getString("id");
        String b64 = Base64.getEncoder().encodeToString(crl);
        assertEquals(b64, json("GET", "/cert/downloadCrl/" + id, null).getJSONObject("data").getString("crl"));
        // downloadCrls takes a comma-separated id list and returns one array element per id, here
        // 2.
        assertEquals(2, json("GET", "/cert/downloadCrls/" + id + "," + id2, null).getJSONArray("data").size());
        json("DELETE", "/cert/removeCrl/" + id, null);
        // One row goes through the single delete and the other through the batch path; together
        // they leave total 0.
        json("DELETE", "/cert/removeCrls/" + id2, null);
        assertEquals(0, json("GET", "/cert/listRevoke", null).getJSONObject("data").getIntValue("total"));
    }

    @Test
    void refusals() throws Exception {
        CcsaPK other = CcsaPK.generate();
        // A CRL that is well formed but signed by a key whose certificate is not in the store gets
        // this message, while bytes that do not parse at all get one starting with "bad CRL".
        assertEquals("crl格式错误或者未签名", refusal(crl(other, selfSigned(other))));
        assertTrue(refusal(new byte[] {1, 2, 3}).startsWith("bad CRL"));
        assertEquals("-1", testConnection("wrong"));
    }

    @Test
    void protocolsAndSyncJob() throws Exception {
        Map<String, Object> p = Map.of("name", "dir", "address", "127.0.0.1", "port", String.valueOf(dir.getListenPort()),
                "baseDn", "dc=v2x,dc=test", "userDn", "cn=admin", "password", "wrong");
        String pid = json("POST", "/cert/createCrlProtocol", p).getString("data");
        // The protocol is stored with the wrong password first, then corrected by a PUT carrying
        // only the password; the following read shows the partial update took effect.
        json("PUT", "/cert/modifyCrlProtocol/" + pid, Map.of("password", "secret"));
        assertEquals("secret", json("GET", "/cert/queryCrlProtocol/" + pid, null).getJSONObject("data").getString("password"));
        assertEquals(1, json("GET", "/cert/pageListCrlProtocol", null).getJSONObject("data").getIntValue("total"));
        assertEquals("0", testConnection("secret"));

        // The CRL config is created disabled with interval 1 and is switched on only by the later
        // update.
        json("POST", "/cert/createCrl", Map.of("enable", false, "interval", 1));
        String cid = json("GET", "/cert/queryCrl", null).getJSONObject("data").getString("id");
        json("PUT", "/cert/updateCrl/" + cid, Map.of("enable", true, "interval", 1));
        // Polls every 200 ms, up to 100 times (about 20 seconds), until the job has written a row;
        // the further 1.5 s wait gives later runs time to add rows, which the exact count of 1
        // then rules out.
        for (int i = 0; i < 100 && jdbc.queryForObject("SELECT count(*) FROM crl_revoke", Integer.class) == 0; i++) {
            Thread.sleep(200);
        }
        Thread.sleep(1500);
        json("PUT", "/cert/updateCrl/" + cid, Map.of("enable", false, "interval", 1));
        assertEquals(1, jdbc.queryForObject("SELECT count(*) FROM crl_revoke", Integer.class));
        // Disabling the config pauses the LDAPTRIGGER trigger rather than removing it, so its
        // state reads PAUSED.
        assertEquals(Trigger.TriggerState.PAUSED, scheduler.getTriggerState(TriggerKey.triggerKey("LDAPTRIGGER", "LDAPTRIGGERGROUP")));
        json("DELETE", "/cert/removeCrlProtocols/" + pid, null);
        assertEquals(0, json("GET", "/cert/pageListCrlProtocol", null).getJSONObject("data").getIntValue("total"));
    }
}
