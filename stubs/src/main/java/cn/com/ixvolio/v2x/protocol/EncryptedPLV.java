// Replacement for the unavailable natively backed V2X protocol library: one encrypted pre-linkage value.
package cn.com.ixvolio.v2x.protocol;

public class EncryptedPLV {
    private final byte[] encIndividualPLV;

    public EncryptedPLV(byte[] encIndividualPLV) {
        this.encIndividualPLV = encIndividualPLV;
    }

    public byte[] getEncIndividualPLV() {
        return encIndividualPLV;
    }
}
