// Replacement for the unavailable natively backed V2X crypto library: a DRBG context; the expansion here needs no
// randomness of its own, so it holds nothing.
package cn.com.ixvolio.ccsa4pandassl.entity;

public class CtrDrbgContext {
    public CtrDrbgContext(String personalization) {
    }

    public void free() {
    }
}
