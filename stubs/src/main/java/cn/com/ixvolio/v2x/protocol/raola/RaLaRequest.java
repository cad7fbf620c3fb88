// Replacement for the unavailable natively backed V2X protocol library: the RA's PLV request to an LA.
package cn.com.ixvolio.v2x.protocol.raola;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.v2x.protocol.IBound;
import cn.com.ixvolio.v2x.protocol.NativeProtocolException;

public class RaLaRequest {
    private byte[] raId;
    private byte[] laId;
    private long numOfFreshInd;
    private IBound iBound;
    private int jMax;

    public RaLaRequest() {
    }

    public RaLaRequest(byte[] encoded) {
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(encoded).tag(CcsaCodec.RA_LA_REQUEST);
            raId = r.bytes();
            laId = r.bytes();
            numOfFreshInd = r.u64();
            iBound = new IBound((int) r.u32(), (int) r.u32());
            jMax = (int) r.u32();
            r.end();
        } catch (RuntimeException e) {
            throw new NativeProtocolException("bad RaLaRequest: " + e.getMessage());
        }
    }

    public byte[] encode() {
        if (iBound == null) throw new NativeProtocolException("no i bound");
        return new CcsaCodec.Writer().u8(CcsaCodec.RA_LA_REQUEST).bytes(raId).bytes(laId).u64(numOfFreshInd)
                .u32(iBound.getIMin()).u32(iBound.getIMax()).u32(jMax).toBytes();
    }

    public void setRaId(byte[] raId) {
        this.raId = raId;
    }

    public void setLaId(byte[] laId) {
        this.laId = laId;
    }

    public void setNumOfFreshInd(long numOfFreshInd) {
        this.numOfFreshInd = numOfFreshInd;
    }

    public void setIBlound(IBound iBound) {
        this.iBound = iBound;
    }

    public void setJMax(int jMax) {
        this.jMax = jMax;
    }

    public byte[] getLaId() {
        return laId;
    }

    public IBound getIBound() {
        return iBound;
    }

    public int getJMax() {
        return jMax;
    }

    public void free() {
    }
}
