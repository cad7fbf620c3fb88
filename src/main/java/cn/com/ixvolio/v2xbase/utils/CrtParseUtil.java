package cn.com.ixvolio.v2xbase.utils;

import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import cn.com.ixvolio.v2xbase.exception.BusinessException;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CrtParseUtil {

    private static final Provider BC = new BouncyCastleProvider();

    public static void parseCrt(HostcstoreVo vo) {
        throw new UnsupportedOperationException("see issue 6");
    }

    public static HostcstoreVo parseX509Crt(String pem) {
        try {
            X509Certificate c = (X509Certificate) CertificateFactory.getInstance("X.509", BC)
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            HostcstoreVo vo = new HostcstoreVo();
            vo.setCrt(pem);
            vo.setSubject(c.getSubjectX500Principal().getName());
            vo.setIssuer(c.getIssuerX500Principal().getName());
            vo.setSerialNumber(c.getSerialNumber().toString(16));
            vo.setNotBefore(c.getNotBefore());
            vo.setNotAfter(c.getNotAfter());
            return vo;
        } catch (Exception e) {
            throw new BusinessException("证书解析失败");
        }
    }
}
