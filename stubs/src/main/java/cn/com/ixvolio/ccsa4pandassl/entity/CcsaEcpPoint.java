// Replacement for the unavailable natively backed V2X crypto library: an EC point handle.
package cn.com.ixvolio.ccsa4pandassl.entity;

import org.bouncycastle.math.ec.ECPoint;

public class CcsaEcpPoint {
    private ECPoint point;

    public ECPoint getPoint() {
        return point;
    }

    public void setPoint(ECPoint point) {
        this.point = point == null ? null : point.normalize();
    }

    public void free() {
    }
}
