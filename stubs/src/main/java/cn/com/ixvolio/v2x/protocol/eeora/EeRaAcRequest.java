// Replacement for the unavailable natively backed V2X protocol library: the EE's certificate request to the RA.
package cn.com.ixvolio.v2x.protocol.eeora;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCodec;
import cn.com.ixvolio.v2x.protocol.ComplicatedStructs.AdditionalParams;
import cn.com.ixvolio.v2x.protocol.NativeProtocolException;
import cn.com.ixvolio.v2x.protocol.enums.AdditionalPramsType;

public class EeRaAcRequest {
    private long genTime;
    private byte[] tbsOer;
    private AdditionalParams additionalParams;

    public EeRaAcRequest(long genTime, byte[] tbsOer, AdditionalParams additionalParams) {
        this.genTime = genTime;
        this.tbsOer = tbsOer;
        this.additionalParams = additionalParams;
    }

    public EeRaAcRequest(byte[] encoded) {
        try {
            CcsaCodec.Reader r = new CcsaCodec.Reader(encoded).tag(CcsaCodec.EE_RA_AC_REQUEST);
            genTime = r.u64();
            tbsOer = r.bytes();
            if (r.u8() == 1) {
                AdditionalParams p = additionalParams = new AdditionalParams();
                p.setType(AdditionalPramsType.values()[r.u8()]);
                p.setPub(r.bytes());
                p.setEk(r.bytes());
                p.setSk(r.bytes());
                p.setAsymAlgo((int) r.u32());
                p.setSymm_algo((int) r.u32());
            }
            r.end();
        } catch (RuntimeException e) {
            throw new NativeProtocolException("bad EeRaAcRequest: " + e.getMessage());
        }
    }

    public byte[] encode() {
        AdditionalParams p = additionalParams;
        CcsaCodec.Writer w = new CcsaCodec.Writer().u8(CcsaCodec.EE_RA_AC_REQUEST).u64(genTime).bytes(tbsOer).u8(p == null ? 0 : 1);
        if (p != null) {
            w.u8(p.getType().ordinal()).bytes(p.getPub()).bytes(p.getEk()).bytes(p.getSk()).u32(p.getAsymAlgo()).u32(p.getSymm_algo());
        }
        return w.toBytes();
    }

    public long getGenTime() {
        return genTime;
    }

    public byte[] getTbsOer() {
        return tbsOer;
    }

    public AdditionalParams getAdditionalParams() {
        return additionalParams;
    }

    public void free() {
    }
}
