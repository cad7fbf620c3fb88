// Stand-in for the PRA's peers, on one JDK HttpServer on 127.0.0.1: LA1 and LA2 (<la.url>/<laId>, la.url = /la1, /la2),
// the PCA (<ra.caService>/<oraId>, caService = /pca), the PG (<pg.url>/download/lccf|lpf/<pgId>, pg.url = /pg) and the
// ERA (<ra.eraUrl> = /era). Requests that do not verify or decode get 400. Setting standin.pca-delay (ms) slows the PCA.
package standin;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCsr;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaSpduSignPlainData;
import cn.com.ixvolio.ccsa4pandassl.entity.CipherUtils;
import cn.com.ixvolio.v2x.protocol.EncryptedPLV;
import cn.com.ixvolio.v2x.protocol.PlvRpLinkageChain;
import cn.com.ixvolio.v2x.protocol.eeoaca.AcaRaCertResponse;
import cn.com.ixvolio.v2x.protocol.eeoaca.RaAcaCertRequest;
import cn.com.ixvolio.v2x.protocol.raola.LaRaResponse;
import cn.com.ixvolio.v2x.protocol.raola.RaLaRequest;
import com.springboot.cloud.common.web.utils.V2xUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.bouncycastle.util.encoders.Hex;

public class Peers {
    public static volatile long pcaDelay = Long.getLong("standin.pca-delay", 0);
    private static final SecureRandom RANDOM = new SecureRandom();

    interface Job {
        byte[] run(HttpExchange x, byte[] body, String[] path) throws Exception;
    }

    public static HttpServer start(Path dir, int port) throws IOException {
        Pki p = new Pki(dir);
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        on(s, "/la1", (x, b, path) -> la(p, "la1", b, path[2]));
        on(s, "/la2", (x, b, path) -> la(p, "la2", b, path[2]));
        on(s, "/pca", (x, b, path) -> pca(p, b));
        on(s, "/era", (x, b, path) -> CcsaCrt.issue(CcsaCsr.parseCrtBytes(b), p.crt("eca"), p.key("eca")));
        on(s, "/pg", (x, b, path) -> {
            if (!List.of("lccf", "lpf").contains(path[3])) throw new IllegalArgumentException("no such file");
            String name = path[3] + ".oer";
            if (name.equals(x.getRequestHeaders().getFirst("If-None-Match"))) return null;
            x.getResponseHeaders().add("ETag", name);
            return p.bytes(name);
        });
        s.start();
        return s;
    }

    private static void on(HttpServer s, String context, Job job) {
        s.createContext(context, x -> {
            byte[] out;
            int status = 200;
            try {
                out = job.run(x, x.getRequestBody().readAllBytes(), x.getRequestURI().getPath().split("/"));
                if (out == null) status = 304;
            } catch (Exception e) {
                System.err.println(x.getRequestURI() + " refused: " + e);
                status = 400;
                out = null;
            }
            x.sendResponseHeaders(status, out == null ? -1 : out.length);
            try (OutputStream o = x.getResponseBody()) {
                if (out != null) o.write(out);
            }
        });
    }

    private static byte[] la(Pki p, String la, byte[] body, String laId) {
        RaLaRequest q = new RaLaRequest(fromPra(p, body));
        if (!Arrays.equals(q.getLaId(), Hex.decode(laId))) throw new IllegalArgumentException("not for LA " + laId);
        CcsaPK pca = CcsaPK.parsePublicPKBytes(p.crt("pcacomm").getTbs().getPublicKey());
        byte[] fresh = new byte[16];
        RANDOM.nextBytes(fresh);
        List<EncryptedPLV> plvs = new ArrayList<>();
        for (int j = 0; j < q.getJMax(); j++) {
            byte[] seed = org.bouncycastle.util.Arrays.concatenate(fresh, Hex.decode(String.format("%08x%08x", q.getIBound().getIMin(), j)));
            plvs.add(new EncryptedPLV(pca.encrypt(Arrays.copyOf(CipherUtils.sm3(seed), 9))));
        }
        return signed(p, la, new LaRaResponse(List.of(new PlvRpLinkageChain(plvs))).encode());
    }

    private static byte[] pca(Pki p, byte[] body) throws InterruptedException {
        Thread.sleep(pcaDelay);
        RaAcaCertRequest q = RaAcaCertRequest.decode(fromPra(p, body));
        CcsaCsr tbs = CcsaCsr.parseCrtBytes(q.getTbs());
        byte[] id = tbs.getId();
        if (q.getPlv1() != null) {
            CcsaPK k = p.key("pcacomm");
            byte[] plv1 = k.decrypt(q.getPlv1()), plv2 = k.decrypt(q.getPlv2());
            id = new byte[plv1.length];
            for (int i = 0; i < id.length; i++) id[i] = (byte) (plv1[i] ^ plv2[i]);
        }
        byte[] enc = q.getEncKey() == null ? tbs.getEncKey()
                : CcsaPK.parsePublicPKBytes(Arrays.copyOfRange(q.getEncKey(), 1, q.getEncKey().length)).getPk();
        CcsaCsr issued = CcsaCsr.create(id, tbs.getStart(), tbs.getDuration(), tbs.getPermissions(), tbs.getPublicKey(), enc);
        byte[] crt = CcsaCrt.issue(issued, p.crt("pca"), p.key("pca"));
        return signed(p, "pcacomm", AcaRaCertResponse.of(Pki.now(), crt).encode());
    }

    private static byte[] fromPra(Pki p, byte[] body) {
        CcsaSpduSignPlainData s = V2xUtils.getSignedPlaindata(body, p.crt("pra"));
        if (s == null) throw new IllegalArgumentException("not signed by the PRA");
        return V2xUtils.getPlainDataFromUnsecureData(s.getPlain());
    }

    private static byte[] signed(Pki p, String who, byte[] plain) {
        return V2xUtils.spduSignData(V2xUtils.spduUnSecureData(plain), Pki.PSID, p.crt(who), p.key(who), 1);
    }
}
