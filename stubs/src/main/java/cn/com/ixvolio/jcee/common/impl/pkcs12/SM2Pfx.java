// Replacement for the unavailable SM2 JCE provider library: reads an SM2 PKCS#12 file (BouncyCastle keystore).
package cn.com.ixvolio.jcee.common.impl.pkcs12;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.interfaces.ECPrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SM2Pfx {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private X509Certificate certificate;
    private ECPrivateKey privateKey;

    public void loadKeyStore(byte[] pfx, char[] password) throws KeyStoreException {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12", BC);
            ks.load(new ByteArrayInputStream(pfx), password);
            for (String alias : Collections.list(ks.aliases())) {
                if (ks.isKeyEntry(alias)) {
                    privateKey = (ECPrivateKey) ks.getKey(alias, password);
                    certificate = (X509Certificate) ks.getCertificate(alias);
                    return;
                }
            }
        } catch (Exception e) {
            throw new KeyStoreException("cannot read pfx: " + e.getMessage(), e);
        }
        throw new KeyStoreException("no key entry in pfx");
    }

    public X509Certificate getX509Certificate() {
        return certificate;
    }

    public ECPrivateKey getPrivateKey() {
        return privateKey;
    }
}
