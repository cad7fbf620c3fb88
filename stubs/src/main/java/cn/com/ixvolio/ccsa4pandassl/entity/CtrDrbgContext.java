// Replacement for the unavailable natively backed V2X crypto library: a DRBG context.
package cn.com.ixvolio.ccsa4pandassl.entity;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class CtrDrbgContext {
    private final SecureRandom random = new SecureRandom();

    public CtrDrbgContext(String personalization) {
        if (personalization != null) random.setSeed(personalization.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] nextBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    public void free() {
    }
}
