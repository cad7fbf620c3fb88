// Stand-in setup: makes the PKI the stand-ins and the PRA use and keeps it in a folder. Certificates <name>.crt
// (Base64 of the encoding), keys <name>.key (PKCS#8 PEM): root (self-signed), eca, pca (issuing), la1, la2, pcacomm
// (PCA communication), ma, pra (the PRA's online certificate) from the root; ee (EE enrollment) and revoked from the
// ECA; root.crl (raw) revokes "revoked"; lccf.oer and lpf.oer are the PG's files.
package standin;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCsr;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.v2x.crl.NativeCrl;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

public class Pki {
    static final long PSID = 3627;
    static final List<CcsaCsr.Permission> PERMS = List.of(new CcsaCsr.Permission(PSID, null));
    final Path dir;

    public Pki(Path dir) {
        this.dir = dir;
    }

    public static Pki setup(Path dir) throws IOException {
        Files.createDirectories(dir);
        Pki p = new Pki(dir);
        p.make("root", null);
        for (String n : List.of("eca", "pca", "la1", "la2", "pcacomm", "ma", "pra")) p.make(n, "root");
        p.make("ee", "eca");
        p.make("revoked", "eca");
        Files.write(dir.resolve("root.crl"), NativeCrl.create(p.crt("root"), p.key("root"), now(), now() + 30 * 86400,
                List.of(p.crt("revoked").getHashedId())));
        CcsaCodec.Writer chain = new CcsaCodec.Writer().u32(3);
        for (String n : List.of("root", "eca", "pca")) chain.bytes(p.crt(n).getCrtRaw());
        Files.write(dir.resolve("lccf.oer"), chain.toBytes());
        Files.write(dir.resolve("lpf.oer"), new CcsaCodec.Writer().u32(now()).u64(PSID).toBytes());
        return p;
    }

    private void make(String name, String issuer) throws IOException {
        CcsaPK k = CcsaPK.generate();
        CcsaCsr tbs = CcsaCsr.create(name.getBytes(), now() - 3600, 10L * 365 * 86400, PERMS, k.getPk(), null);
        byte[] c = CcsaCrt.issue(tbs, issuer == null ? null : crt(issuer), issuer == null ? k : key(issuer));
        Files.writeString(dir.resolve(name + ".crt"), Base64.getEncoder().encodeToString(c));
        Files.writeString(dir.resolve(name + ".key"), k.toPem());
    }

    public String text(String file) {
        return new String(bytes(file)).trim();
    }

    public byte[] bytes(String file) {
        try {
            return Files.readAllBytes(dir.resolve(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public CcsaCrt crt(String name) {
        return CcsaCrt.parseCrtBytes(Base64.getDecoder().decode(text(name + ".crt")));
    }

    public CcsaPK key(String name) {
        return CcsaPK.parsePKBytes(bytes(name + ".key"), "");
    }

    static long now() {
        return System.currentTimeMillis() / 1000 - 1072915200L;
    }
}
