// Replacement for the unavailable natively backed V2X protocol library: an i range.
package cn.com.ixvolio.v2x.protocol;

public class IBound {
    private final int iMin;
    private final int iMax;

    public IBound(int iMin, int iMax) {
        this.iMin = iMin;
        this.iMax = iMax;
    }

    public int getIMin() {
        return iMin;
    }

    public int getIMax() {
        return iMax;
    }
}
