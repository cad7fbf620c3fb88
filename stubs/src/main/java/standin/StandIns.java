// The runnable stand-ins: "setup <dir>" writes the PKI; "serve <dir> [port]" runs the PRA's peers (LA1, LA2, PCA, PG,
// ERA) at the port, the directory at port+1 and the crypto engine at port+2; "ee ..." acts as an EE towards the PRA.
package standin;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.v2x.protocol.eeora.RaEeCrtAck;
import cn.com.ixvolio.v2x.protocol.enums.AdditionalPramsType;
import com.springboot.cloud.common.web.utils.V2xUtils;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

public class StandIns {
    private static final String USAGE = """
            setup <dir>
            serve <dir> [port]
            ee provision <pra-url|-> <dir> ORIGINAL|ENCRYPTION_KEY|UNIFIED|COMPACT_UNIFIED [i]
            ee download <pra-url|-> <dir> <batch>
            ee check <dir> <batch>
            ee ec-update <pra-url|-> <dir>""";
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    public static void main(String[] a) throws Exception {
        switch (a.length < 2 ? "" : a[0]) {
            case "setup" -> Pki.setup(Path.of(a[1]));
            case "serve" -> {
                int port = a.length > 2 ? Integer.parseInt(a[2]) : 18400;
                Peers.start(Path.of(a[1]), port);
                Directory.start(port + 1, "dc=pra,dc=test", "cn=admin", "secret", new Pki(Path.of(a[1])).bytes("root.crl"));
                EngineStandIn.start(port + 2, "secret");
                System.out.println("peers at http://127.0.0.1:" + port + " (/la1 /la2 /pca /pg /era), directory at ldap://127.0.0.1:"
                        + (port + 1) + " (base dc=pra,dc=test, bind cn=admin / secret), engine at " + (port + 2) + " (secret)");
                Thread.currentThread().join();
            }
            case "ee" -> ee(a);
            default -> System.out.println(USAGE);
        }
    }

    private static void ee(String[] a) throws Exception {
        boolean send = !a[2].equals("-");
        Pki pki = new Pki(Path.of(a[1].equals("check") ? a[2] : a[3]));
        Ee ee = new Ee(pki, "ee");
        switch (a[1]) {
            case "provision" -> {
                String batch = ee.provision(AdditionalPramsType.valueOf(a[4]), a.length > 5 ? Integer.parseInt(a[5]) : 0);
                System.out.println("batch " + batch + ", request in " + pki.dir.resolve(batch + ".req"));
                if (!send) return;
                HttpResponse<byte[]> r = post(a[2] + "/api/v2/provision-authorization-certificate", pki.bytes(batch + ".req"));
                var ack = V2xUtils.getSignedPlaindata(r.body(), pki.crt("pra"));
                System.out.println(r.statusCode() + (ack == null ? "" : ", ack signed by the PRA, next download at "
                        + new RaEeCrtAck(V2xUtils.getPlainDataFromUnsecureData(ack.getPlain())).getNextDlTime()));
            }
            case "download" -> {
                String req = ee.downloadReq(a[4]);
                System.out.println("Download-Req: " + req);
                for (int status = 510; send && status == 510; Thread.sleep(1000)) {
                    HttpResponse<byte[]> r = HTTP.send(HttpRequest.newBuilder(URI.create(a[2] + "/api/v2/download-authorization-certificate"))
                            .header("Download-Req", req).build(), HttpResponse.BodyHandlers.ofByteArray());
                    status = r.statusCode();
                    System.out.println(status);
                    if (status == 200) {
                        Files.write(pki.dir.resolve(a[4] + ".zip"), r.body());
                        System.out.println(ee.check(a[4], r.body()) + " certificates check");
                    }
                }
            }
            case "check" -> System.out.println(ee.check(a[3], pki.bytes(a[3] + ".zip")) + " certificates check");
            case "ec-update" -> {
                CcsaPK key = CcsaPK.generate();
                Files.write(pki.dir.resolve("ec-update.req"), ee.ecUpdate(key));
                Files.writeString(pki.dir.resolve("ec-update.key"), key.toPem());
                System.out.println("request in " + pki.dir.resolve("ec-update.req"));
                if (!send) return;
                HttpResponse<byte[]> r = post(a[2] + "/api/v2/update-enrollment-certificate", pki.bytes("ec-update.req"));
                System.out.println(r.statusCode() + (r.statusCode() == 200 && ee.ecChecks(r.body(), key) ? ", certificate from the ECA for the new key" : ""));
            }
            default -> System.out.println(USAGE);
        }
    }

    private static HttpResponse<byte[]> post(String url, byte[] body) throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create(url)).POST(HttpRequest.BodyPublishers.ofByteArray(body)).build(),
                HttpResponse.BodyHandlers.ofByteArray());
    }
}
