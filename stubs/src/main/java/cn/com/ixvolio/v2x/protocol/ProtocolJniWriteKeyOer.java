// Replacement for the unavailable natively backed V2X protocol library: writes a public key as a point struct.
package cn.com.ixvolio.v2x.protocol;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaBfkHelper;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaEcpGroup;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaEcpPoint;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;

public class ProtocolJniWriteKeyOer {
    private final byte[] point;

    public ProtocolJniWriteKeyOer(byte[] point) {
        this.point = point;
    }

    public byte[] toOerByte() {
        CcsaEcpPoint p = new CcsaEcpPoint();
        p.setPoint(CcsaPK.parsePublicPKBytes(point).getQ());
        return CcsaBfkHelper.ecpi2o(new CcsaEcpGroup(), p);
    }
}
