// Replacement for the unavailable natively backed V2X crypto library: an SM2 key (private: d and Q; public: Q).
package cn.com.ixvolio.ccsa4pandassl.entity;

import cn.com.ixvolio.ccsa4pandassl.exception.V2XException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.sec.ECPrivateKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemReader;
import org.bouncycastle.util.io.pem.PemWriter;

public class CcsaPK {
    private final BigInteger d;
    private final ECPoint q;

    private CcsaPK(BigInteger d, ECPoint q) {
        this.d = d;
        this.q = q.normalize();
    }

    public static CcsaPK parsePKBytes(byte[] pemPkcs8, String password) {
        try (PemReader r = new PemReader(new StringReader(new String(pemPkcs8, StandardCharsets.US_ASCII)))) {
            PemObject o = r.readPemObject();
            if (o == null || !"PRIVATE KEY".equals(o.getType())) throw new V2XException("not a PKCS#8 PEM private key");
            BigInteger d = ECPrivateKey.getInstance(PrivateKeyInfo.getInstance(o.getContent()).parsePrivateKey()).getKey();
            if (d.signum() <= 0 || d.compareTo(CipherUtils.domain().getN()) >= 0) throw new V2XException("key out of range");
            return of(d);
        } catch (V2XException e) {
            throw e;
        } catch (Exception e) {
            throw new V2XException("bad private key: " + e.getMessage());
        }
    }

    public static CcsaPK parsePublicPKBytes(byte[] point) {
        try {
            return new CcsaPK(null, CipherUtils.domain().getCurve().decodePoint(point));
        } catch (RuntimeException e) {
            throw new V2XException("bad public key: " + e.getMessage());
        }
    }

    public static CcsaPK generate() {
        BigInteger n = CipherUtils.domain().getN();
        return of(BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), CipherUtils.RANDOM));
    }

    static CcsaPK of(BigInteger d) {
        return new CcsaPK(d, CipherUtils.domain().getG().multiply(d));
    }

    public byte[] getPk() {
        return q.getEncoded(false);
    }

    public String toPem() {
        try {
            PrivateKeyInfo info = new PrivateKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1),
                    new ECPrivateKey(256, getD(), new DERBitString(getPk()), null));
            StringWriter sw = new StringWriter();
            try (PemWriter w = new PemWriter(sw)) {
                w.writeObject(new PemObject("PRIVATE KEY", info.getEncoded()));
            }
            return sw.toString();
        } catch (Exception e) {
            throw new V2XException("key encoding failed: " + e.getMessage());
        }
    }

    public BigInteger getD() {
        if (d == null) throw new V2XException("public key only");
        return d;
    }

    public ECPoint getQ() {
        return q;
    }

    public byte[] sign(byte[] data) {
        return CipherUtils.sign(getD(), data);
    }

    public boolean verify(byte[] data, byte[] sig) {
        return CipherUtils.verify(q, data, sig);
    }

    public byte[] encrypt(byte[] data) {
        return CipherUtils.encrypt(q, data);
    }

    public byte[] decrypt(byte[] c) {
        return CipherUtils.decrypt(getD(), c);
    }

    public void free() {
    }
}
