// Replacement for the unavailable natively backed V2X protocol library: the PCA's answer with one certificate.
package cn.com.ixvolio.v2x.protocol.eeoaca;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.v2x.protocol.NativeProtocolException;

public class AcaRaCertResponse {
    private long genTime;
    private byte[] acaRsp;

    private AcaRaCertResponse() {
    }

    public AcaRaCertResponse(byte[] encoded) {
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(encoded).tag(CcsaCodec.ACA_RA_CERT_RESPONSE);
            genTime = r.u64();
            acaRsp = r.bytes();
            r.end();
        } catch (RuntimeException e) {
            throw new NativeProtocolException("bad AcaRaCertResponse: " + e.getMessage());
        }
    }

    public static AcaRaCertResponse of(long genTime, byte[] acaRsp) {
        AcaRaCertResponse r = new AcaRaCertResponse();
        r.genTime = genTime;
        r.acaRsp = acaRsp;
        return r;
    }

    public byte[] encode() {
        return new CcsaCodec.Writer().u8(CcsaCodec.ACA_RA_CERT_RESPONSE).u64(genTime).bytes(acaRsp).toBytes();
    }

    public byte[] getAcaRsp() {
        return acaRsp;
    }

    public void free() {
    }
}
