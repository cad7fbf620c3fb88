// Replacement for the unavailable natively backed V2X protocol library: the RA's certificate request to the PCA.
package cn.com.ixvolio.v2x.protocol.eeoaca;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.v2x.protocol.NativeProtocolException;

public class RaAcaCertRequest {
    private long genTime;
    private byte[] plv1;
    private byte[] plv2;
    private byte flag;
    private byte[] encKey;
    private byte[] tbs;

    public RaAcaCertRequest(long genTime) {
        this.genTime = genTime;
    }

    public static RaAcaCertRequest decode(byte[] encoded) {
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(encoded).tag(CcsaCodec.RA_ACA_CERT_REQUEST);
            RaAcaCertRequest q = new RaAcaCertRequest(r.u64());
            q.plv1 = r.bytes();
            q.plv2 = r.bytes();
            q.flag = (byte) r.u8();
            q.encKey = r.bytes();
            q.tbs = r.bytes();
            r.end();
            return q;
        } catch (RuntimeException e) {
            throw new NativeProtocolException("bad RaAcaCertRequest: " + e.getMessage());
        }
    }

    public byte[] encode() {
        return new CcsaCodec.Writer().u8(CcsaCodec.RA_ACA_CERT_REQUEST).u64(genTime).bytes(plv1).bytes(plv2).u8(flag)
                .bytes(encKey).bytes(tbs).toBytes();
    }

    public void setLinkageinfo(byte[] plv1, byte[] plv2) {
        this.plv1 = plv1;
        this.plv2 = plv2;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setEncKey(int asymAlgo, byte[] key, int symmAlgo) {
        this.encKey = key;
    }

    public void setTbs(byte[] tbs) {
        this.tbs = tbs;
    }

    public byte[] getPlv1() {
        return plv1;
    }

    public byte[] getPlv2() {
        return plv2;
    }

    public byte[] getEncKey() {
        return encKey;
    }

    public byte[] getTbs() {
        return tbs;
    }

    public void free() {
    }
}
