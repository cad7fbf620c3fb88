// Replacement for the unavailable natively backed V2X CRL library: a handle on one or more CRLs.
package cn.com.ixvolio.v2x.crl;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeCrl {
    private final List<Entry> crls = new ArrayList<>();

    private static final class Entry {
        byte[] encoded, signed, issuerId, signature;
        long issueTime, nextUpdate;
        List<byte[]> entries = new ArrayList<>();
    }

    public static NativeCrl parse(byte[] encoded) {
        NativeCrl c = new NativeCrl();
        c.addCrl(encoded);
        return c;
    }

    public void addCrl(byte[] encoded) {
        Entry e = new Entry();
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(encoded).tag(CcsaCodec.CRL);
            e.issuerId = r.bytes();
            e.issueTime = r.u32();
            e.nextUpdate = r.u32();
            for (int i = r.count(); i > 0; i--) e.entries.add(r.bytes());
            e.signed = Arrays.copyOf(encoded, r.position());
            e.signature = r.bytes();
            r.end();
        } catch (RuntimeException ex) {
            throw new NativeCRLException("bad CRL: " + ex.getMessage());
        }
        e.encoded = encoded.clone();
        crls.add(e);
    }

    public static byte[] create(CcsaCrt issuer, CcsaPK issuerKey, long issueTime, long nextUpdate, List<byte[]> revokedHashedIds) {
        CcsaCodec.Writer w = new CcsaCodec.Writer().u8(CcsaCodec.CRL).bytes(issuer.getHashedId()).u32(issueTime).u32(nextUpdate)
                .u32(revokedHashedIds.size());
        revokedHashedIds.forEach(w::bytes);
        byte[] signed = w.toBytes();
        return w.bytes(issuerKey.sign(signed)).toBytes();
    }

    private Entry first() {
        if (crls.isEmpty()) throw new NativeCRLException("no CRL held");
        return crls.get(0);
    }

    public byte[] getIssuerId() {
        return first().issuerId;
    }

    public long getIssueTime() {
        return first().issueTime;
    }

    public long getNextUpdate() {
        return first().nextUpdate;
    }

    public List<byte[]> getEntries() {
        return first().entries;
    }

    public byte[] getEncoded() {
        return first().encoded.clone();
    }

    public boolean isSignedBy(CcsaCrt issuers) {
        for (Entry e : crls) {
            CcsaCrt c = issuers == null ? null : issuers.find(e.issuerId);
            if (c == null || !CcsaPK.parsePublicPKBytes(c.getTbs().getPublicKey()).verify(e.signed, e.signature)) return false;
        }
        return true;
    }

    public boolean isRevoked(byte[] hashedId) {
        return crls.stream().anyMatch(e -> e.entries.stream().anyMatch(id -> Arrays.equals(id, hashedId)));
    }

    public void free() {
    }
}
