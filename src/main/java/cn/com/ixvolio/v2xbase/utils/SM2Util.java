/*
 * Generates a fresh SM2 key pair and a PKCS#10 request signed with SM3withSM2, and returns both as
 * PEM text. The request comes first and the PKCS#8 private key second. Nothing is kept, so the
 * returned key is the only copy.
 */
package cn.com.ixvolio.v2xbase.utils;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.List;
import lombok.SneakyThrows;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.util.encoders.Base64;
import cn.com.ixvolio.jcee.utils.StringFormatHelper;

public class SM2Util {

    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    @SneakyThrows
    public static List<String> genPkcs10(String subject) {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
        g.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair kp = g.generateKeyPair();
        byte[] csr = new JcaPKCS10CertificationRequestBuilder(new X500Name(subject), kp.getPublic())
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(kp.getPrivate())).getEncoded();
        // String.replace changes every occurrence, so both the BEGIN and the END line become
        // CERTIFICATE REQUEST.
        String body = StringFormatHelper.toPEMString(Base64.toBase64String(csr), 0).replace("CERTIFICATE", "CERTIFICATE REQUEST");
        return Arrays.asList(body, StringFormatHelper.toPEMString(Base64.toBase64String(kp.getPrivate().getEncoded()), 5));
    }
}
