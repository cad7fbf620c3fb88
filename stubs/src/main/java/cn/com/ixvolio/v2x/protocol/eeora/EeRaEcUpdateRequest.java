// Replacement for the unavailable natively backed V2X protocol library: the EE's enrolment certificate update request.
package cn.com.ixvolio.v2x.protocol.eeora;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.v2x.protocol.NativeProtocolException;

public class EeRaEcUpdateRequest {
    private byte[] ecRequest;

    public void decode(byte[] encoded) {
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(encoded).tag(CcsaCodec.EE_RA_EC_UPDATE_REQUEST);
            ecRequest = r.bytes();
            r.end();
        } catch (RuntimeException e) {
            throw new NativeProtocolException("bad EeRaEcUpdateRequest: " + e.getMessage());
        }
    }

    public byte[] encode() {
        return new CcsaCodec.Writer().u8(CcsaCodec.EE_RA_EC_UPDATE_REQUEST).bytes(ecRequest).toBytes();
    }

    public void setEcRequest(byte[] ecRequest) {
        this.ecRequest = ecRequest;
    }

    public byte[] getEcRequest() {
        return ecRequest;
    }

    public void free() {
    }
}
