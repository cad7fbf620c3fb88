// A plain stand-in for the hardware crypto engine, not a reproduction of its protocol:
// GET /keys with the header X-Engine-Password answers one line "index,algorithm" per key slot (1 to 3).
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class EngineStandIn {

    public static HttpServer start(int port, String password) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/keys", ex -> {
                boolean ok = password.equals(ex.getRequestHeaders().getFirst("X-Engine-Password"));
                StringBuilder body = new StringBuilder();
                if (ok) {
                    for (int i = 1; i <= 3; i++) {
                        body.append(i).append(",SM2\n");
                    }
                }
                byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(ok ? 200 : 401, bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
