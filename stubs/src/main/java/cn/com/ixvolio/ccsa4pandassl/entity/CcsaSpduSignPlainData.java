// Replacement for the unavailable natively backed V2X crypto library: what a verified signed SPDU holds.
package cn.com.ixvolio.ccsa4pandassl.entity;

public class CcsaSpduSignPlainData {
    private final byte[] plain;

    public CcsaSpduSignPlainData(byte[] plain) {
        this.plain = plain;
    }

    public byte[] getPlain() {
        return plain;
    }
}
