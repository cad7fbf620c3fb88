// Replacement for the unavailable natively backed V2X crypto library: the to-be-signed data of a V2X certificate.
package cn.com.ixvolio.ccsa4pandassl.entity;

import cn.com.ixvolio.ccsa4pandassl.exception.V2XException;
import java.util.ArrayList;
import java.util.List;

public class CcsaCsr {
    private byte[] id;
    private long start;
    private long duration;
    private List<Permission> permissions;
    private byte[] verifyKey;
    private byte[] encKey;

    public static class Permission {
        private final long psid;
        private final byte[] ssp;

        public Permission(long psid, byte[] ssp) {
            this.psid = psid;
            this.ssp = ssp;
        }

        public long getPsid() {
            return psid;
        }
    }

    public static CcsaCsr create(byte[] id, long start, long duration, List<Permission> perms, byte[] verifyKey, byte[] encKey) {
        CcsaCsr c = new CcsaCsr();
        c.id = id;
        c.start = start;
        c.duration = duration;
        c.permissions = perms == null ? new ArrayList<>() : new ArrayList<>(perms);
        c.verifyKey = verifyKey;
        c.encKey = encKey;
        return c;
    }

    public static CcsaCsr parseCrtBytes(byte[] tbs) {
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(tbs).tag(CcsaCodec.CSR);
            byte[] id = r.bytes();
            long start = r.u32(), duration = r.u32();
            List<Permission> perms = new ArrayList<>();
            for (int i = r.count(); i > 0; i--) perms.add(new Permission(r.u64(), r.bytes()));
            CcsaCsr c = create(id, start, duration, perms, r.bytes(), r.bytes());
            r.end();
            CcsaPK.parsePublicPKBytes(c.verifyKey);
            return c;
        } catch (RuntimeException e) {
            throw new V2XException("bad to-be-signed data: " + e.getMessage());
        }
    }

    public byte[] encode() {
        CcsaCodec.Writer w = new CcsaCodec.Writer().u8(CcsaCodec.CSR).bytes(id).u32(start).u32(duration).u32(permissions.size());
        for (Permission p : permissions) w.u64(p.psid).bytes(p.ssp);
        return w.bytes(verifyKey).bytes(encKey).toBytes();
    }

    public CcsaCsr withKey(byte[] verifyKey, byte[] id) {
        return create(id, start, duration, permissions, verifyKey, encKey);
    }

    public byte[] getId() {
        return id;
    }

    public long getStart() {
        return start;
    }

    public long getDuration() {
        return duration;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    public byte[] getPublicKey() {
        return verifyKey;
    }

    public byte[] getEncKey() {
        return encKey;
    }

    public void free() {
    }
}
