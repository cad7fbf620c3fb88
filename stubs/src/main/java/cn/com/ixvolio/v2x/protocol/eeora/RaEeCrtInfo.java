// Replacement for the unavailable natively backed V2X protocol library: the RA's certificate info, built and freed only.
package cn.com.ixvolio.v2x.protocol.eeora;

public class RaEeCrtInfo {
    public RaEeCrtInfo(long genTime, int i, byte[] requestHash, long nextDlTime) {
    }

    public void free() {
    }
}
