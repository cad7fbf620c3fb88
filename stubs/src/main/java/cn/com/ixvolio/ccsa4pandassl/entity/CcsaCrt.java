// Replacement for the unavailable natively backed V2X crypto library: a handle on one or more V2X certificates.
package cn.com.ixvolio.ccsa4pandassl.entity;

import cn.com.ixvolio.ccsa4pandassl.exception.V2XException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CcsaCrt {
    private final List<CcsaCrt> crts = new ArrayList<>();
    private final byte[] raw;
    private final byte[] signed;
    private final byte[] issuerId;
    private final CcsaCsr tbs;
    private final byte[] signature;

    private CcsaCrt(byte[] raw) {
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(raw).tag(CcsaCodec.CERT);
            boolean self = r.u8() == 1;
            issuerId = r.bytes();
            tbs = CcsaCsr.parseCrtBytes(r.bytes());
            signed = Arrays.copyOf(raw, r.position());
            signature = r.bytes();
            r.end();
            if (self != (issuerId == null) || (issuerId != null && issuerId.length != 8)) throw new IllegalArgumentException("bad issuer");
        } catch (RuntimeException e) {
            throw new V2XException("bad certificate: " + e.getMessage());
        }
        this.raw = raw.clone();
        crts.add(this);
    }

    public static CcsaCrt parseCrtBytes(byte[] crt) {
        return new CcsaCrt(crt);
    }

    public void setCcsaCrt(byte[] crt) {
        crts.add(new CcsaCrt(crt));
    }

    public static byte[] issue(CcsaCsr tbs, CcsaCrt issuer, CcsaPK issuerKey) {
        byte[] signed = new CcsaCodec.Writer().u8(CcsaCodec.CERT).u8(issuer == null ? 1 : 0)
                .bytes(issuer == null ? null : issuer.getHashedId()).bytes(tbs.encode()).toBytes();
        byte[] sig = new CcsaCodec.Writer().bytes(issuerKey.sign(signed)).toBytes();
        byte[] crt = Arrays.copyOf(signed, signed.length + sig.length);
        System.arraycopy(sig, 0, crt, signed.length, sig.length);
        return crt;
    }

    public byte[] getCrtRaw() {
        return raw.clone();
    }

    public byte[] getHashedId() {
        return Arrays.copyOfRange(CipherUtils.sm3(raw), 24, 32);
    }

    public byte[] getIssuerId() {
        return issuerId;
    }

    public boolean isSelfSigned() {
        return issuerId == null;
    }

    public CcsaCsr getTbs() {
        return tbs;
    }

    public CcsaCrt find(byte[] hashedId) {
        for (CcsaCrt c : crts) {
            if (Arrays.equals(c.getHashedId(), hashedId)) return c;
        }
        return null;
    }

    public boolean isSignedBy(CcsaCrt issuer) {
        boolean idOk = isSelfSigned() ? Arrays.equals(raw, issuer.raw) : Arrays.equals(issuerId, issuer.getHashedId());
        return idOk && CcsaPK.parsePublicPKBytes(issuer.tbs.getPublicKey()).verify(signed, signature);
    }

    public void free() {
    }
}
