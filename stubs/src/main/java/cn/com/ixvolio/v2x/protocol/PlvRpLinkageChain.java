// Replacement for the unavailable natively backed V2X protocol library: the encrypted PLVs of one linkage chain.
package cn.com.ixvolio.v2x.protocol;

import java.util.List;

public class PlvRpLinkageChain {
    private final List<EncryptedPLV> encryptedIndividualPLV;

    public PlvRpLinkageChain(List<EncryptedPLV> encryptedIndividualPLV) {
        this.encryptedIndividualPLV = encryptedIndividualPLV;
    }

    public List<EncryptedPLV> getEncryptedIndividualPLV() {
        return encryptedIndividualPLV;
    }
}
