// Replacement for the unavailable natively backed V2X crypto library: what a verified signed SPDU holds.
package cn.com.ixvolio.ccsa4pandassl.entity;

public class CcsaSpduSignPlainData {
    private final byte[] plain;
    private final long psid;
    private final CcsaCrt signer;

    public CcsaSpduSignPlainData(byte[] plain, long psid, CcsaCrt signer) {
        this.plain = plain;
        this.psid = psid;
        this.signer = signer;
    }

    public byte[] getPlain() {
        return plain;
    }

    public long getPsid() {
        return psid;
    }

    public CcsaCrt getSigner() {
        return signer;
    }
}
