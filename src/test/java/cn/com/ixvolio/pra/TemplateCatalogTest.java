/*
 * Tests the catalog endpoints for app groups, SSPs, PSID/SSP pairs, PSID ranges and SSP ranges,
 * and the /temp endpoints for certificate, app-type, app, base-type and data-type templates.
 * Tables are emptied before each test. catalog runs one shared cycle per endpoint: two creates, a
 * refused blank name, a search, a read, an update checked field by field, then deletes through
 * both the single path and remove/ until the list is empty. templates chains records so that each
 * shows names from the rows it points to. It also checks that a parent still in use refuses
 * deletion until its children are gone.
 */
package cn.com.ixvolio.pra;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class TemplateCatalogTest extends BaseTest {

    @BeforeEach
    void clean() {
        truncate("cert_template", "app_type_template", "app_template", "base_type", "data_type_template",
                "app_group", "app_ssp", "app_psid_ssp", "app_psid_range", "ssp_range");
    }

    /**
     * Each call through ok must answer code "0"; the failure message carries the URL and the whole
     * response, and only the data part is returned.
     */
    private Object ok(String method, String url, Object body) throws Exception {
        JSONObject r = json(method, url, body);
        assertEquals("0", r.getString("code"), url + " " + r);
        return r.get("data");
    }

    private JSONArray records(String method, String url, Object body) throws Exception {
        return ((JSONObject) ok(method, url, body)).getJSONArray("records");
    }

    private String catalog(String base, Map<String, Object> a, Map<String, Object> b, Map<String, Object> changed) throws Exception {
        // Creating both a and b leaves two rows; the single delete later takes one and the remove/
        // path the other.
        assertEquals(true, ok("POST", base, a));
        assertEquals(true, ok("POST", base, b));
        // A blank name is refused with HTTP status 400, so this check reads the raw response
        // status rather than a code in the JSON body.
        assertEquals(400, mvc.perform(post(base).contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"\"}"))
                .andReturn().getResponse().getStatus());
        // a must be named alpha and b something else, so the name search returns exactly one row.
        JSONArray found = records("POST", base + "/conditions", Map.of("name", "alpha"));
        assertEquals(1, found.size());
        String id = found.getJSONObject(0).getString("id");
        assertEquals("alpha", ((JSONObject) ok("GET", base + "/" + id, null)).getString("name"));
        assertEquals(true, ok("PUT", base + "/" + id, changed));
        JSONObject got = (JSONObject) ok("GET", base + "/" + id, null);
        // Each changed value is compared as text; for example, psid 35 is checked against
        // got.getString("psid") = "35", so numeric and string fields are handled alike.
        changed.forEach((k, v) -> assertEquals(String.valueOf(v), got.getString(k)));
        ok("DELETE", base + "/" + id, null);
        // A deleted id reads back with code "0" and null data, not an error code.
        assertNull(ok("GET", base + "/" + id, null));
        // The one remaining row, b, goes through remove/, after which the unfiltered search is
        // empty.
        String other = records("POST", base + "/conditions", Map.of()).getJSONObject(0).getString("id");
        ok("DELETE", base + "/remove/" + other, null);
        assertEquals(0, records("POST", base + "/conditions", Map.of()).size());
        return id;
    }

    @Test
    void appGroups() throws Exception {
        catalog("/appgroup", Map.of("name", "alpha", "descr", "d"), Map.of("name", "beta"), Map.of("name", "alpha2", "descr", "e"));
    }

    @Test
    void appSsps() throws Exception {
        // b carries only name and psid, so optional fields such as ssp and appGroupId may be left
        // out on create.
        catalog("/appssp", Map.of("name", "alpha", "psid", 32, "ssp", "01", "appGroupId", "g1"), Map.of("name", "beta", "psid", 33),
                Map.of("name", "alpha2", "psid", 35, "ssp", "02"));
    }

    @Test
    void appPsidSsps() throws Exception {
        catalog("/apppsidssp", Map.of("name", "alpha", "psid", 32, "ssp", "01"), Map.of("name", "beta", "psid", 33),
                Map.of("name", "alpha2", "psid", 36, "ssp", "03"));
    }

    @Test
    void appPsidRanges() throws Exception {
        catalog("/psidssprange", Map.of("name", "alpha", "psid", 32, "sspRangeId", "r1"), Map.of("name", "beta", "psid", 33),
                Map.of("name", "alpha2", "psid", 37));
    }

    @Test
    void sspRanges() throws Exception {
        catalog("/ssprange", Map.of("name", "alpha", "sspValue", "0102", "sspBitmask", "ff00"), Map.of("name", "beta"),
                Map.of("name", "alpha2", "sspBitmask", "00ff"));
    }

    @Test
    void templates() throws Exception {
        ok("POST", "/apppsidssp", Map.of("name", "bsm", "psid", 32, "ssp", "01"));
        String permId = records("POST", "/apppsidssp/conditions", Map.of()).getJSONObject(0).getString("id");
        // appPermissions is a JSON array of PSID/SSP record ids; listing and reading the template
        // resolve each id to the full record, giving name bsm and psid 32.
        ok("POST", "/temp/createTemplate", Map.of("name", "pc", "attribute", "{\"days\":7}", "mark", "m", "appPermissions", JSON.parseArray("[\"" + permId + "\"]")));
        JSONObject cert = records("GET", "/temp/pageListTemplate?current=1&size=5", null).getJSONObject(0);
        assertEquals("bsm", cert.getJSONArray("appPermissions").getJSONObject(0).getString("name"));
        String certId = cert.getString("id");
        // The modify call sends only the name, and the later read still shows the permission with
        // psid 32.
        ok("PUT", "/temp/modifyTemplate/" + certId, Map.of("name", "pc2"));
        JSONObject certGot = (JSONObject) ok("GET", "/temp/queryCertTemplate/" + certId, null);
        assertEquals("pc2", certGot.getString("name"));
        assertEquals(32, certGot.getJSONArray("appPermissions").getJSONObject(0).getIntValue("psid"));
        ok("DELETE", "/temp/removeTemplate/" + certId, null);
        assertNull(ok("GET", "/temp/queryCertTemplate/" + certId, null));

        ok("POST", "/temp/createAppTypeTemplate", Map.of("name", "safety", "code", "s"));
        String typeId = ((JSONArray) ok("GET", "/temp/queryAppTypeList", null)).getJSONObject(0).getString("id");
        ok("PUT", "/temp/modifyAppTypeTemplate/" + typeId, Map.of("name", "safety2"));
        assertEquals("safety2", records("GET", "/temp/pageListAppType", null).getJSONObject(0).getString("name"));
        assertEquals("s", ((JSONObject) ok("GET", "/temp/queryAppTypeTemplate/" + typeId, null)).getString("code"));
        ok("POST", "/temp/createAppTemplate", Map.of("name", "bsm", "appTypeId", typeId, "psid", 32));
        JSONObject app = records("GET", "/temp/pageListApp", null).getJSONObject(0);
        // The app listing shows its type's current name, so the earlier rename to safety2 must
        // already be visible.
        assertEquals("safety2", app.getString("appTypeName"));
        ok("PUT", "/temp/modifyAppTemplate/" + app.getString("id"), Map.of("name", "bsm2", "appTypeId", typeId, "psid", 33));
        assertEquals(33, ((JSONObject) ok("GET", "/temp/queryAppTemplate/" + app.getString("id"), null)).getIntValue("psid"));
        assertEquals("bsm2", ((JSONArray) ok("GET", "/temp/listAppType", null)).getJSONObject(0).getJSONArray("apps").getJSONObject(0).getString("name"));

        ok("POST", "/temp/createBaseType", Map.of("name", "int", "code", "i"));
        String baseId = ((JSONArray) ok("GET", "/temp/listBaseType", null)).getJSONObject(0).getString("id");
        ok("PUT", "/temp/modifyBaseType/" + baseId, Map.of("name", "uint"));
        assertEquals("uint", ((JSONObject) ok("GET", "/temp/queryBaseType/" + baseId, null)).getString("name"));
        ok("POST", "/temp/createDataType", Map.of("name", "speed", "baseTypeId", baseId, "content", "0..255"));
        JSONObject data = records("GET", "/temp/pageDataType", null).getJSONObject(0);
        // Data-type rows likewise show the base type's current name, uint, rather than the
        // original int.
        assertEquals("uint", data.getString("baseTypeName"));
        ok("PUT", "/temp/modifyDataType/" + data.getString("id"), Map.of("content", "0..127"));
        assertEquals("0..127", ((JSONObject) ok("GET", "/temp/queryDataTypeTemplate/" + data.getString("id"), null)).getString("content"));

        // While the app still uses the app type and the data type still uses the base type, all
        // four single and batch deletes answer "-1". contains("App") picks typeId for the two
        // app-type paths and baseId for the base-type ones.
        for (String url : new String[]{"removeAppTypeTemplate/", "removeAppTypeTemplates/", "removeBaseType/", "removeBaseTypes/"}) {
            JSONObject r = json("DELETE", "/temp/" + url + (url.contains("App") ? typeId : baseId), null);
            assertEquals("-1", r.getString("code"));
        }
        // Children are removed first, so the same parent deletes now succeed and both lists end
        // empty.
        ok("DELETE", "/temp/removeAppTemplates/" + app.getString("id"), null);
        ok("DELETE", "/temp/removeDataTypeTemplate/" + data.getString("id"), null);
        ok("DELETE", "/temp/removeAppTypeTemplates/" + typeId, null);
        ok("DELETE", "/temp/removeBaseType/" + baseId, null);
        assertEquals(0, ((JSONArray) ok("GET", "/temp/listBaseType", null)).size());
        assertEquals(0, ((JSONArray) ok("GET", "/temp/listAppType", null)).size());
    }
}
