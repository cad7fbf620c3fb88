// Replacement for the unavailable natively backed V2X protocol library: the RA's acknowledgement of a certificate request.
package cn.com.ixvolio.v2x.protocol.eeora;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.v2x.protocol.NativeProtocolException;

public class RaEeCrtAck {
    private long genTime;
    private byte[] requestHash;
    private long nextDlTime;

    public RaEeCrtAck(long genTime, byte[] requestHash, long nextDlTime) {
        this.genTime = genTime;
        this.requestHash = requestHash;
        this.nextDlTime = nextDlTime;
    }

    public RaEeCrtAck(byte[] encoded) {
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(encoded).tag(CcsaCodec.RA_EE_CRT_ACK);
            genTime = r.u64();
            requestHash = r.bytes();
            nextDlTime = r.u64();
            r.end();
        } catch (RuntimeException e) {
            throw new NativeProtocolException("bad RaEeCrtAck: " + e.getMessage());
        }
    }

    public byte[] encode() {
        return new CcsaCodec.Writer().u8(CcsaCodec.RA_EE_CRT_ACK).u64(genTime).bytes(requestHash).u64(nextDlTime).toBytes();
    }

    public byte[] getRequestHash() {
        return requestHash;
    }

    public long getNextDlTime() {
        return nextDlTime;
    }

    public void free() {
    }
}
