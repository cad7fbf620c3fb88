/*
 * Integration tests for the ra, ca, ma, la, la_group, ra_group and pgconfig endpoints. Rows are
 * inserted directly through JDBC with generated ids, so each test builds the chain it needs:
 * certificate-store rows, then ma and ca, then an la pair and group, then an ra linking them all.
 * flow runs the common add, search, rename, read and optional delete cycle and returns the read
 * view, so tests can check the nested objects filled in from related rows. Other tests cover
 * licence refusal, default-ra switching, cascading and failing deletes, an ra read after an la
 * change, and the signed ma2pra exchange.
 */
package cn.com.ixvolio.pra;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCsr;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaSpduSignPlainData;
import cn.com.ixvolio.ccsa4pandassl.entity.CipherUtils;
import cn.com.ixvolio.jcee.utils.codec.binary.Base64;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.springboot.cloud.common.core.instance.CommunicationInstance;
import com.springboot.cloud.common.web.utils.V2xUtils;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class RaDomainTest extends BaseTest {
    /**
     * KEY signs every offline certificate row; ONLINE_KEY's certificate and PEM private key go
     * into the one online row that clean adds.
     */
    private static final CcsaPK KEY = CcsaPK.generate(), ONLINE_KEY = CcsaPK.generate();
    /**
     * CRT is computed once, so every row made by crtRow holds the same text, and tests can compare
     * any nested communicationCrt or issueCrt crt field with CRT.
     */
    private static final String CRT = crt(KEY), ONLINE_CRT = crt(ONLINE_KEY), FAIL = "RA许可解密或验证失败";

    private static String crt(CcsaPK key) {
        // Self-signed certificate carrying permission 3627, the same value spduSignData uses in
        // the ma2pra test, with 86400 as the validity argument.
        CcsaCsr tbs = CcsaCsr.create(new byte[]{1}, 0, 86400, List.of(new CcsaCsr.Permission(3627, null)), key.getPk(), null);
        return Base64.encodeBase64String(CcsaCrt.issue(tbs, null, key));
    }

    @BeforeEach
    void clean() {
        // hostcstore is not truncated here, so certificate rows accumulate across tests.
        truncate("ra", "ca", "ma", "la", "la_group", "ra_group", "pgconfig");
        // The online row is inserted only when none exists, so repeated test runs in this class
        // add it at most once.
        if (jdbc.queryForObject("select count(*) from hostcstore where online", Long.class) == 0) {
            insert("hostcstore", "crt", ONLINE_CRT, "privk", ONLINE_KEY.toPem(), "type", 0, "online", true);
        }
    }

    /**
     * Builds an INSERT from alternating column/value pairs after a fresh IdWorker id. For example,
     * insert("ma", "name", "ma", "crt_id", x) runs insert into ma (id,name,crt_id) values (?,?,?)
     * and returns the id. Table and column names are concatenated into the SQL, while values are
     * bound as parameters.
     */
    private String insert(String table, Object... kv) {
        String id = IdWorker.getIdStr(), cols = "id", marks = "?";
        List<Object> values = new ArrayList<>(List.of(id));
        for (int i = 0; i < kv.length; i += 2) {
            cols += "," + kv[i];
            marks += ",?";
            values.add(kv[i + 1]);
        }
        jdbc.update("insert into " + table + " (" + cols + ") values (" + marks + ")", values.toArray());
        return id;
    }

    private String crtRow() {
        return insert("hostcstore", "crt", CRT, "type", 0, "online", false);
    }

    private String laGroupRow() {
        // The inner inserts run first: two la rows with la_id 01 and 02, each with its own
        // certificate row, become la1 and la2 of the new group.
        return insert("la_group", "name", "g", "la1_id", insert("la", "la_id", "01", "url", "http://la1", "crt_id", crtRow()),
                "la2_id", insert("la", "la_id", "02", "url", "http://la2", "crt_id", crtRow()));
    }

    /**
     * Creates a complete ra chain. The ca points at a fresh ma and gets two certificate rows, and
     * the ra links that ca, a new la group and a pgconfig row. The ra's attribute JSON has name
     * "tpl", which reads back as certTemplate.name.
     */
    private String raRow(boolean defaultRa) {
        String ma = insert("ma", "name", "ma", "crt_id", crtRow());
        // init_time is stored as the epoch start through Timestamp(0); j and unit are plain values
        // the ca test reads back.
        String ca = insert("ca", "name", "ca", "ma_id", ma, "oca_id", "oca", "j", 20, "unit", "h", "init_time", new Timestamp(0),
                "communication_crt_id", crtRow(), "issue_crt_id", crtRow());
        return insert("ra", "name", "ra", "ca_id", ca, "la_group_id", laGroupRow(), "pg_id", insert("pgconfig", "url", "http://pg"),
                "attribute", "{\"name\":\"tpl\"}", "default_ra", defaultRa, "ora_id", "ora", "era_url", "http://era", "cert_id_length", 8);
    }

    private long count(String table) {
        return jdbc.queryForObject("select count(*) from " + table, Long.class);
    }

    /**
     * Unwraps the data field, which is null when a lookup finds nothing.
     */
    private JSONObject data(String method, String url, Object body) throws Exception {
        return json(method, url, body).getJSONObject("data");
    }

    // add, search by name, update, get; then delete through the given path
    private JSONObject flow(String path, Map<String, Object> form, String deletePath) throws Exception {
        // The search expects exactly one match on the original name, so that name must be unique
        // in the table at that moment; the form must be mutable because its name is replaced
        // before the update.
        assertTrue(json("POST", path, form).getBooleanValue("data"));
        List<Object> found = data("POST", path + "/conditions", Map.of("name", form.get("name"))).getJSONArray("records");
        assertEquals(1, found.size());
        String id = ((JSONObject) found.get(0)).getString("id");
        form.put("name", "renamed");
        assertTrue(json("PUT", path + "/" + id, form).getBooleanValue("data"));
        JSONObject vo = data("GET", path + "/" + id, null);
        assertEquals("renamed", vo.getString("name"));
        // A null deletePath keeps the row for the caller. Otherwise deletePath goes between path
        // and id, so "/batchDelete/" gives /ma/batchDelete/{id} and "/" gives /ca/{id}, and a
        // deleted id then reads back as null data.
        if (deletePath != null) {
            assertTrue(json("DELETE", path + deletePath + id, null).getBooleanValue("data"));
            assertNull(data("GET", path + "/" + id, null));
        }
        return vo;
    }

    @Test
    void ma() throws Exception {
        JSONObject vo = flow("/ma", new HashMap<>(Map.of("name", "ma", "displayId", "d", "url", "http://ma", "crtId", crtRow())), "/batchDelete/");
        assertEquals(CRT, vo.getJSONObject("communicationCrt").getString("crt"));
    }

    @Test
    void ca() throws Exception {
        String ma = insert("ma", "name", "ma", "crt_id", crtRow());
        // initTime is sent as 0 and only checked to be non-null on the way back.
        JSONObject vo = flow("/ca", new HashMap<>(Map.of("name", "ca", "maId", ma, "ocaId", "oca", "j", 20, "unit", "h",
                "initTime", 0, "communicationCrtId", crtRow(), "issueCrtId", crtRow())), "/");
        assertEquals(CRT, vo.getJSONObject("issueCrt").getString("crt"));
        assertEquals(CRT, vo.getJSONObject("ma").getJSONObject("communicationCrt").getString("crt"));
        assertEquals("oca", vo.getString("ocaId"));
        assertEquals(20, vo.getIntValue("j"));
        assertNotNull(vo.get("initTime"));
    }

    @Test
    void la() throws Exception {
        JSONObject vo = flow("/la", new HashMap<>(Map.of("name", "la", "laId", "01", "url", "http://la", "crtId", crtRow())), "/");
        assertEquals(CRT, vo.getJSONObject("communicationCrt").getString("crt"));
        assertEquals("01", vo.getString("laId"));
    }

    @Test
    void laGroup() throws Exception {
        // Reads the la group through the ra it belongs to, then reuses its two la ids for a second
        // group created by flow.
        JSONObject group = data("GET", "/laGroup/ra/" + raRow(false), null);
        assertEquals("http://la2", group.getJSONObject("la2").getString("url"));
        JSONObject vo = flow("/laGroup", new HashMap<>(Map.of("name", "lg", "la1Id", group.getJSONObject("la1").getString("id"),
                "la2Id", group.getJSONObject("la2").getString("id"))), "/batchDelete/");
        assertEquals(CRT, vo.getJSONObject("la1").getJSONObject("communicationCrt").getString("crt"));
        assertEquals("02", vo.getJSONObject("la2").getString("laId"));
    }

    @Test
    void raGroup() throws Exception {
        JSONObject vo = flow("/raGroup", new HashMap<>(Map.of("name", "rg", "araUrl", "http://ara", "araCrtId", crtRow(),
                "praUrl", "http://pra", "praCrtId", crtRow())), "/");
        assertEquals("http://ara", vo.getJSONObject("ara").getString("url"));
        assertEquals(CRT, vo.getJSONObject("pra").getJSONObject("communicationCrt").getString("crt"));
    }

    @Test
    void pgConfigRefusedWhileBound() throws Exception {
        // With no delete path, the pgconfig row survives; a bare ra row with only pg_id set is
        // enough to block both the single and the batch delete until it is removed.
        String id = flow("/pgconfig", new HashMap<>(Map.of("name", "pg", "pgId", "p1", "url", "http://pg")), null).getString("id");
        String ra = insert("ra", "pg_id", id);
        assertEquals("当前已经绑定RA无法删除", json("DELETE", "/pgconfig/" + id, null).getString("msg"));
        assertEquals("当前已经绑定RA无法删除", json("DELETE", "/pgconfig/batchDelete/" + id, null).getString("msg"));
        jdbc.update("delete from ra where id = ?", ra);
        assertTrue(json("DELETE", "/pgconfig/batchDelete/" + id, null).getBooleanValue("data"));
        assertEquals(0, count("pgconfig"));
    }

    @Test
    void raLicenceRefusedThenFoundUpdatedDeleted() throws Exception {
        // The licence string does not decrypt or verify, so both creating an ra and parsing the
        // licence fail with FAIL and nothing is written to ra, ca or ma.
        Map<String, Object> form = new HashMap<>(Map.of("raLicences", "bm90IGEgbGljZW5jZQ==", "defaultRa", true, "eraUrl", "http://era2"));
        assertEquals(FAIL, json("POST", "/ra", form).getString("msg"));
        assertEquals(FAIL, call(post("/ra/licences/parse").param("licences", "bm90IGEgbGljZW5jZQ==")).getString("msg"));
        assertEquals(0, count("ra") + count("ca") + count("ma"));

        // first is created as the default ra and second is not; an empty condition map lists both.
        String first = raRow(true), second = raRow(false);
        assertEquals(2, data("POST", "/ra/conditions", Map.of()).getJSONArray("records").size());
        assertEquals(0, data("POST", "/ra/conditions", Map.of("name", "none")).getJSONArray("records").size());
        JSONObject vo = data("GET", "/ra/" + second, null);
        assertEquals("tpl", vo.getJSONObject("certTemplate").getString("name"));
        // The attribute column does not appear in the view; its JSON is exposed instead as
        // certTemplate.
        assertNull(vo.get("attribute"));
        assertEquals(CRT, vo.getJSONObject("ca").getJSONObject("ma").getJSONObject("communicationCrt").getString("crt"));
        assertEquals(CRT, vo.getJSONObject("laGroup").getJSONObject("la2").getJSONObject("communicationCrt").getString("crt"));
        assertEquals("http://pg", vo.getJSONObject("pgConfig").getString("url"));
        assertEquals("ora", vo.getString("oraId"));

        form.remove("raLicences");
        // Updating second with defaultRa true leaves it as the only row flagged default_ra, so
        // first loses the flag.
        assertTrue(json("PUT", "/ra/" + second, form).getBooleanValue("data"));
        assertEquals(List.of(second), jdbc.queryForList("select id from ra where default_ra", String.class));
        assertEquals("http://era2", data("GET", "/ra/" + second, null).getString("eraUrl"));

        // Deleting first also removes its ca and ma, leaving one of each from second's chain, as
        // the counts of 1 show.
        assertTrue(json("DELETE", "/ra/" + first, null).getBooleanValue("data"));
        assertEquals(1, count("ca"));
        String noCa = insert("ra", "name", "no ca");
        // A batch that includes an ra with no ca throws. The counts 2, 1, 1 afterwards show that
        // nothing in the batch was deleted, including second's chain.
        assertThrows(Exception.class, () -> json("DELETE", "/ra/batchDelete/" + second + "," + noCa, null));
        assertEquals(List.of(2L, 1L, 1L), List.of(count("ra"), count("ca"), count("ma")));
        jdbc.update("delete from ra where id = ?", noCa);
        assertTrue(json("DELETE", "/ra/batchDelete/" + second, null).getBooleanValue("data"));
        assertEquals(0, count("ra") + count("ca") + count("ma"));
    }

    @Test
    void raCacheSeesLaUpdate() throws Exception {
        String ra = raRow(false);
        JSONObject la1 = data("GET", "/ra/" + ra, null).getJSONObject("laGroup").getJSONObject("la1");
        assertEquals("http://la1", la1.getString("url"));
        assertTrue(json("PUT", "/la/" + la1.getString("id"), Map.of("name", "la", "laId", "01", "url", "http://la1b",
                "crtId", la1.getJSONObject("communicationCrt").getString("id"))).getBooleanValue("data"));
        // The second read must show the new la URL, so reading an ra reflects an la update made
        // through /la.
        assertEquals("http://la1b", data("GET", "/ra/" + ra, null).getJSONObject("laGroup").getJSONObject("la1").getString("url"));
    }

    @Test
    void ma2praAnswersSignedHashOrRefuses() throws Exception {
        // Starts from a reset CommunicationInstance, whose certificate is later used to verify the
        // answer.
        CommunicationInstance.getInstance().reset();
        CcsaPK maKey = CcsaPK.generate();
        String maCrt = crt(maKey), ma = insert("ma", "name", "ma", "crt_id", insert("hostcstore", "crt", maCrt, "type", 0, "online", false));
        byte[] content = "ma request".getBytes();
        CcsaCrt signer = CcsaCrt.parseCrtBytes(Base64.decodeBase64(maCrt));
        // The content is wrapped as unsecured data and signed with the ma key under permission
        // 3627, which matches the certificate stored for this ma row.
        byte[] request = V2xUtils.spduSignData(V2xUtils.spduUnSecureData(content), 3627L, signer, maKey, 2);
        var ok = mvc.perform(post("/ma2pra/" + ma).content(request)).andReturn().getResponse();
        assertEquals(200, ok.getStatus());
        CcsaSpduSignPlainData answer = V2xUtils.getSignedPlaindata(ok.getContentAsByteArray(), CommunicationInstance.getInstance().getCcsaCrt());
        // The answer verifies against CommunicationInstance's certificate, and its plain data is
        // the SM3 hash of the request content.
        assertArrayEquals(CipherUtils.sm3(content), V2xUtils.getPlainDataFromUnsecureData(answer.getPlain()));

        // Same signer certificate but a fresh key, so the signature does not match and the status
        // is 400; a valid request for an unknown ma id gets 500 instead.
        byte[] forged = V2xUtils.spduSignData(V2xUtils.spduUnSecureData(content), 3627L, signer, CcsaPK.generate(), 2);
        assertEquals(400, mvc.perform(post("/ma2pra/" + ma).content(forged)).andReturn().getResponse().getStatus());
        assertEquals(500, mvc.perform(post("/ma2pra/unknown").content(request)).andReturn().getResponse().getStatus());
    }
}
