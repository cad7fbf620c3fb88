// Replacement for the unavailable natively backed V2X crypto library: an EC group handle (sm2p256v1 only).
package cn.com.ixvolio.ccsa4pandassl.entity;

public class CcsaEcpGroup {
    int id;

    public void free() {
    }
}
