// Replacement for the unavailable natively backed V2X crypto library: the point struct (u8 type 4 + 65-byte SEC1 point).
package cn.com.ixvolio.ccsa4pandassl.entity;

import cn.com.ixvolio.ccsa4pandassl.exception.V2XException;
import java.util.Arrays;

public class CcsaEcpPointStruct {
    private final int pointType;
    private final CcsaEcpPoint point = new CcsaEcpPoint();

    private CcsaEcpPointStruct(int pointType) {
        this.pointType = pointType;
    }

    public static CcsaEcpPointStruct parseCrtBytes(CcsaEcpGroup group, byte[] octets) {
        if (octets == null || octets.length != 66 || octets[0] != 4) throw new V2XException("bad point struct");
        CcsaEcpPointStruct s = new CcsaEcpPointStruct(4);
        s.point.setPoint(CcsaPK.parsePublicPKBytes(Arrays.copyOfRange(octets, 1, 66)).getQ());
        return s;
    }

    public int getPoint_type() {
        return pointType;
    }

    public CcsaEcpPoint getPoint() {
        return point;
    }

    public void free() {
    }
}
