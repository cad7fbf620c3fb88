// Replacement for the unavailable natively backed V2X protocol library: the RA's certificate info file.
package cn.com.ixvolio.v2x.protocol.eeora;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;

public class RaEeCrtInfo {
    private final long genTime;
    private final int i;
    private final byte[] requestHash;
    private final long nextDlTime;

    public RaEeCrtInfo(long genTime, int i, byte[] requestHash, long nextDlTime) {
        this.genTime = genTime;
        this.i = i;
        this.requestHash = requestHash;
        this.nextDlTime = nextDlTime;
    }

    public byte[] encode() {
        return new CcsaCodec.Writer().u8(CcsaCodec.RA_EE_CRT_INFO).u64(genTime).u32(i).bytes(requestHash).u64(nextDlTime).toBytes();
    }

    public void free() {
    }
}
