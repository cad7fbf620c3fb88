// Replacement for the unavailable natively backed V2X protocol library: the CRL bundle sent to EEs.
package cn.com.ixvolio.v2x.protocol.eeora;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.v2x.protocol.NativeProtocolException;
import java.util.ArrayList;
import java.util.List;

public class EeRaCertManagementCrl {
    private final List<byte[]> crls = new ArrayList<>();

    public EeRaCertManagementCrl() {
    }

    public EeRaCertManagementCrl(byte[] encoded) {
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(encoded).tag(CcsaCodec.EE_RA_CERT_MANAGEMENT_CRL);
            for (int i = r.count(); i > 0; i--) crls.add(r.bytes());
            r.end();
        } catch (RuntimeException e) {
            throw new NativeProtocolException("bad EeRaCertManagementCrl: " + e.getMessage());
        }
    }

    public void addCrl(byte[] crl) {
        if (crl == null) throw new NativeProtocolException("no CRL");
        crls.add(crl);
    }

    public List<byte[]> getCrls() {
        return crls;
    }

    public byte[] encode() {
        CcsaCodec.Writer w = new CcsaCodec.Writer().u8(CcsaCodec.EE_RA_CERT_MANAGEMENT_CRL).u32(crls.size());
        crls.forEach(w::bytes);
        return w.toBytes();
    }

    public void free() {
    }
}
