// Replacement for the unavailable SM2 JCE provider library: X.509 certificate to PEM.
package cn.com.ixvolio.jcee.common.impl.utils;

import cn.com.ixvolio.jcee.utils.StringFormatHelper;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public final class CertificateConverter {
    private CertificateConverter() {
    }

    public static String toPEMString(X509Certificate crt) throws CertificateEncodingException {
        return StringFormatHelper.toPEMString(java.util.Base64.getEncoder().encodeToString(crt.getEncoded()), 0);
    }
}
