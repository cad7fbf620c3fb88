// Stand-in for an EE: builds what it sends to the PRA (provision request, Download-Req, EC update request), each
// signed by its enrollment key with the certificate included and encrypted to the PRA's online certificate, and checks
// a downloaded zip. A provision request's seeds and expansion values are kept in <pki>/<batch>.ee.
package standin;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaBfkHelper;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCsr;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.ccsa4pandassl.entity.CipherUtils;
import cn.com.ixvolio.v2x.protocol.ComplicatedStructs.AdditionalParams;
import cn.com.ixvolio.v2x.protocol.ProtocolJniWriteKeyOer;
import cn.com.ixvolio.v2x.protocol.eeora.EeRaAcRequest;
import cn.com.ixvolio.v2x.protocol.eeora.EeRaDownloadRequest;
import cn.com.ixvolio.v2x.protocol.eeora.EeRaEcUpdateRequest;
import cn.com.ixvolio.v2x.protocol.enums.AdditionalPramsType;
import com.springboot.cloud.common.web.utils.V2xUtils;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.bouncycastle.util.encoders.Hex;

public class Ee {
    private static final SecureRandom RANDOM = new SecureRandom();
    final Pki pki;
    final String me;

    public Ee(Pki pki, String me) {
        this.pki = pki;
        this.me = me;
    }

    public byte[] wrap(byte[] plain) {
        byte[] signed = V2xUtils.spduSignData(V2xUtils.spduUnSecureData(plain), Pki.PSID, pki.crt(me), pki.key(me), 2);
        CcsaCrt pra = pki.crt("pra");
        byte[] to = pra.getTbs().getEncKey() != null ? pra.getTbs().getEncKey() : pra.getTbs().getPublicKey();
        return new CcsaCodec.Writer().u8(CcsaCodec.SPDU_ENCRYPTED).bytes(pra.getHashedId())
                .bytes(CcsaPK.parsePublicPKBytes(to).encrypt(signed)).toBytes();
    }

    /** Writes the request to <pki>/<batch>.req and returns the batch name the PRA gives it for period i. */
    public String provision(AdditionalPramsType type, int i) throws IOException {
        CcsaPK a = CcsaPK.generate(), p = CcsaPK.generate();
        byte[] sk = random(), ek = random();
        AdditionalParams ap = new AdditionalParams();
        ap.setType(type);
        ap.setPub(new ProtocolJniWriteKeyOer(p.getPk()).toOerByte());
        ap.setSk(sk);
        ap.setEk(ek);
        CcsaCsr tbs = CcsaCsr.create(new byte[8], Pki.now(), 7 * 86400, Pki.PERMS, a.getPk(), null);
        byte[] req = wrap(new EeRaAcRequest(Pki.now(), tbs.encode(), ap).encode());
        String name = Hex.toHexString(CipherUtils.sm3(req), 24, 8).toUpperCase()
                + (type == AdditionalPramsType.ENCRYPTION_KEY ? "" : "-" + Integer.toHexString(i).toUpperCase());
        Properties s = new Properties();
        s.setProperty("type", type.name());
        s.setProperty("a", a.toPem());
        s.setProperty("p", p.toPem());
        s.setProperty("sk", Hex.toHexString(sk));
        s.setProperty("ek", Hex.toHexString(ek));
        try (Writer w = Files.newBufferedWriter(pki.dir.resolve(name + ".ee"))) {
            s.store(w, null);
        }
        Files.write(pki.dir.resolve(name + ".req"), req);
        return name;
    }

    public String downloadReq(String batch) {
        return Base64.getEncoder().encodeToString(wrap(EeRaDownloadRequest.of(batch + ".zip").encode()));
    }

    public byte[] ecUpdate(CcsaPK newKey) {
        EeRaEcUpdateRequest r = new EeRaEcUpdateRequest();
        r.setEcRequest(CcsaCsr.create(me.getBytes(), Pki.now(), 3L * 365 * 86400, Pki.PERMS, newKey.getPk(), null).encode());
        return wrap(r.encode());
    }

    public boolean ecChecks(byte[] crt, CcsaPK newKey) {
        CcsaCrt c = CcsaCrt.parseCrtBytes(crt);
        return c.isSignedBy(pki.crt("eca")) && Arrays.equals(c.getTbs().getPublicKey(), newKey.getPk());
    }

    /** Checks every certificate in the batch's zip against the PCA issuing certificate and the EE's own keys. */
    public int check(String batch, byte[] zip) throws IOException {
        Properties s = new Properties();
        try (Reader r = Files.newBufferedReader(pki.dir.resolve(batch + ".ee"))) {
            s.load(r);
        }
        AdditionalPramsType type = AdditionalPramsType.valueOf(s.getProperty("type"));
        CcsaPK a = CcsaPK.parsePKBytes(s.getProperty("a").getBytes(), ""), p = CcsaPK.parsePKBytes(s.getProperty("p").getBytes(), "");
        CcsaCrt pca = pki.crt("pca");
        int n = 0;
        ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(zip));
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            byte[] b = z.readAllBytes();
            if (e.getName().endsWith(".info")) continue;
            String[] ij = e.getName().split("_");
            int i = Integer.parseInt(ij[0], 16), j = Integer.parseInt(ij[1], 16);
            CcsaPK v = type == AdditionalPramsType.ENCRYPTION_KEY ? a : CcsaBfkHelper.expandPrivate(a, Hex.decode(s.getProperty("sk")), i, j, false);
            CcsaPK enc = switch (type) {
                case ENCRYPTION_KEY -> p;
                case ORIGINAL -> CcsaBfkHelper.expandPrivate(p, Hex.decode(s.getProperty("ek")), i, j, true);
                default -> v;
            };
            CcsaCrt c = CcsaCrt.parseCrtBytes(b);
            if (!c.isSignedBy(pca) || !Arrays.equals(c.getTbs().getPublicKey(), v.getPk()) || !Arrays.equals(c.getTbs().getEncKey(), enc.getPk())) {
                throw new IllegalStateException(e.getName() + " does not check");
            }
            n++;
        }
        if (n == 0) throw new IllegalStateException("no certificate in the zip");
        return n;
    }

    private static byte[] random() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return b;
    }
}
