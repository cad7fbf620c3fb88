// Replacement for the unavailable natively backed V2X crypto library: SM2/SM3 on BouncyCastle.
package cn.com.ixvolio.ccsa4pandassl.entity;

import cn.com.ixvolio.ccsa4pandassl.exception.V2XException;
import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.math.ec.ECPoint;

public final class CipherUtils {
    static final SecureRandom RANDOM = new SecureRandom();
    private static final X9ECParameters X9 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(X9.getCurve(), X9.getG(), X9.getN(), X9.getH());

    private CipherUtils() {
    }

    public static ECDomainParameters domain() {
        return DOMAIN;
    }

    public static byte[] sm3(byte[] data) {
        SM3Digest d = new SM3Digest();
        d.update(data, 0, data.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    public static byte[] sign(BigInteger d, byte[] data) {
        try {
            SM2Signer s = new SM2Signer();
            s.init(true, new ParametersWithRandom(new ECPrivateKeyParameters(d, DOMAIN), RANDOM));
            s.update(data, 0, data.length);
            return s.generateSignature();
        } catch (Exception e) {
            throw new V2XException("SM2 sign failed: " + e.getMessage());
        }
    }

    public static boolean verify(ECPoint q, byte[] data, byte[] sig) {
        try {
            SM2Signer s = new SM2Signer();
            s.init(false, new ECPublicKeyParameters(q, DOMAIN));
            s.update(data, 0, data.length);
            return s.verifySignature(sig);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static byte[] encrypt(ECPoint q, byte[] data) {
        try {
            SM2Engine e = new SM2Engine(SM2Engine.Mode.C1C3C2);
            e.init(true, new ParametersWithRandom(new ECPublicKeyParameters(q, DOMAIN), RANDOM));
            return e.processBlock(data, 0, data.length);
        } catch (Exception e) {
            throw new V2XException("SM2 encrypt failed: " + e.getMessage());
        }
    }

    public static byte[] decrypt(BigInteger d, byte[] c) {
        try {
            SM2Engine e = new SM2Engine(SM2Engine.Mode.C1C3C2);
            e.init(false, new ECPrivateKeyParameters(d, DOMAIN));
            return e.processBlock(c, 0, c.length);
        } catch (Exception e) {
            throw new V2XException("SM2 decrypt failed: " + e.getMessage());
        }
    }
}
