/*
 * Drives the encryption-engine endpoints with two targets. One is a local HTTP server from
 * EngineStandIn.start with password "pw"; the other is a port that was bound briefly and then
 * released, so connections to it fail. The test creates an engine for each, renames the
 * unreachable one, and reads the key list from the reachable one. It then checks the not-found and
 * connection-failure messages and deletes both engines, stopping the server in a finally block.
 */
package cn.com.ixvolio.pra;

import com.alibaba.fastjson.JSONArray;
import com.sun.net.httpserver.HttpServer;
import java.net.ServerSocket;
import java.util.Map;
import org.junit.jupiter.api.Test;
import standin.EngineStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
class EngineTest extends BaseTest {

    @Test
    void configuresEnginesAndListsKeys() throws Exception {
        truncate("engine");
        // Binding port 0 and closing the socket at once yields a local port number with no
        // listener behind it.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        HttpServer engine = EngineStandIn.start(0, "pw");
        try {
            // With the engine table empty, cardenable reports false.
            assertEquals(false, json("GET", "/engine/cardenable", null).get("data"));
            json("POST", "/engine/createEngine", Map.of("name", "e1", "address", "127.0.0.1",
                    "port", engine.getAddress().getPort(), "password", "pw", "kind", "SM2"));
            json("POST", "/engine/createEngine", Map.of("name", "e2", "address", "127.0.0.1", "port", closed));
            JSONArray rows = json("GET", "/engine/pageListEngine?current=1&size=10", null)
                    .getJSONObject("data").getJSONArray("records");
            // The first record is taken as the closed-port engine e2 and the second as the
            // reachable e1, so the test depends on the order pageListEngine returns.
            String closedId = rows.getJSONObject(0).getString("id"), id = rows.getJSONObject(1).getString("id");
            json("PUT", "/engine/modifyEngine/" + closedId, Map.of("name", "dead", "address", "127.0.0.1", "port", closed));
            assertEquals("dead", json("GET", "/engine/queryEngine/" + closedId, null).getJSONObject("data").getString("name"));

            JSONArray keys = json("GET", "/engine/queryEngineKeyList/" + id, null).getJSONArray("data");
            // The reachable server answers with three keys, and the first maps to exactly index 1
            // and algorithm SM2.
            assertEquals(3, keys.size());
            assertEquals(Map.of("index", 1, "algorithm", "SM2"), keys.getJSONObject(0).getInnerMap());

            // Id 0 matches no row and gets the not-found message; the closed port instead gets a
            // message ending in its address and port.
            assertEquals("未找到配置的加密引擎项", json("GET", "/engine/queryEngineKeyList/0", null).getString("msg"));
            assertEquals("加密引擎连接失败: 127.0.0.1:" + closed,
                    json("GET", "/engine/queryEngineKeyList/" + closedId, null).getString("msg"));

            json("DELETE", "/engine/removeEngine/" + id, null);
            // The batch list also names id 1, which matches no row here; the call still succeeds
            // in leaving total 0.
            json("DELETE", "/engine/removeEngines/" + closedId + ",1", null);
            assertEquals(0, json("GET", "/engine/pageListEngine", null).getJSONObject("data").getIntValue("total"));
        } finally {
            engine.stop(0);
        }
    }
}
