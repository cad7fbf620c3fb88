// Replacement for the unavailable natively backed V2X protocol library: an LA's answer with encrypted PLVs.
package cn.com.ixvolio.v2x.protocol.raola;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.v2x.protocol.EncryptedPLV;
import cn.com.ixvolio.v2x.protocol.NativeProtocolException;
import cn.com.ixvolio.v2x.protocol.PlvRpLinkageChain;
import java.util.ArrayList;
import java.util.List;

public class LaRaResponse {
    private final List<PlvRpLinkageChain> linkageChain = new ArrayList<>();

    public LaRaResponse(List<PlvRpLinkageChain> linkageChain) {
        this.linkageChain.addAll(linkageChain);
    }

    public LaRaResponse(byte[] encoded) {
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(encoded).tag(CcsaCodec.LA_RA_RESPONSE);
            for (int c = r.count(); c > 0; c--) {
                List<EncryptedPLV> plvs = new ArrayList<>();
                for (int i = r.count(); i > 0; i--) plvs.add(new EncryptedPLV(r.bytes()));
                linkageChain.add(new PlvRpLinkageChain(plvs));
            }
            r.end();
        } catch (RuntimeException e) {
            throw new NativeProtocolException("bad LaRaResponse: " + e.getMessage());
        }
    }

    public byte[] encode() {
        CcsaCodec.Writer w = new CcsaCodec.Writer().u8(CcsaCodec.LA_RA_RESPONSE).u32(linkageChain.size());
        for (PlvRpLinkageChain c : linkageChain) {
            w.u32(c.getEncryptedIndividualPLV().size());
            c.getEncryptedIndividualPLV().forEach(p -> w.bytes(p.getEncIndividualPLV()));
        }
        return w.toBytes();
    }

    public List<PlvRpLinkageChain> getLinkageChain() {
        return linkageChain;
    }

    public void free() {
    }
}
