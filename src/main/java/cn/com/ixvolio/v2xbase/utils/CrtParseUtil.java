/*
 * Reads a certificate or certificate request held as text and fills the subject, issuer, serial
 * and validity fields of a HostcstoreVo. PEM input is parsed as X.509 or PKCS#10 with Bouncy
 * Castle. Any other text is taken as Base64 of a CcsaCrt or CcsaCsr encoding, whose times count
 * seconds from DateUtil.EPOCH_2004_MILLIS.
 */
package cn.com.ixvolio.v2xbase.utils;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCsr;
import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import com.springboot.cloud.common.core.util.DateUtil;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import lombok.SneakyThrows;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.util.io.pem.PemReader;

public class CrtParseUtil {


    /**
     * Blank input gives null. Otherwise a fresh view holding the text as crt is filled, whatever
     * the format.
     */
    public static HostcstoreVo parseX509Crt(String pem) {
        if (StringUtils.isBlank(pem)) {
            return null;
        }
        HostcstoreVo vo = new HostcstoreVo();
        vo.setCrt(pem);
        parseCrt(vo);
        return vo;
    }

    @SneakyThrows
    public static void parseCrt(HostcstoreVo vo) {
        // The certificate wins over the request when both are set.
        String text = vo == null ? null : StringUtils.firstNonEmpty(vo.getCrt(), vo.getCsr());
        if (text == null) {
            return;
        }
        // For a PKCS#10 request, only the subject is filled.
        if (text.startsWith("-----BEGIN CERTIFICATE REQUEST")) {
            vo.setSubject(new PKCS10CertificationRequest(pemContent(text)).getSubject().toString());
        } else if (text.startsWith("-----")) {
            X509CertificateHolder h = new X509CertificateHolder(pemContent(text));
            // The serial is written in lowercase hex without leading zeros.
            fill(vo, h.getSubject().toString(), h.getIssuer().toString(), h.getSerialNumber().toString(16), h.getNotBefore(), h.getNotAfter());
        } else if (vo.getCrt() != null) {
            // Non-PEM text is parsed as a certificate when a crt is present, and as a request
            // otherwise.
            CcsaCrt c = CcsaCrt.parseCrtBytes(Base64.decode(text));
            CcsaCsr t = c.getTbs();
            // The issuer reads "self" for a self-signed certificate and the hex issuer id
            // otherwise. The hashed id serves as the serial.
            fill(vo, name(t.getId()), c.isSelfSigned() ? "self" : Hex.toHexString(c.getIssuerId()), Hex.toHexString(c.getHashedId()),
                    time32(t.getStart()), time32(t.getStart() + t.getDuration()));
        } else {
            CcsaCsr t = CcsaCsr.parseCrtBytes(Base64.decode(text));
            // Requests carry no issuer or serial, so both are set to null.
            fill(vo, name(t.getId()), null, null, time32(t.getStart()), time32(t.getStart() + t.getDuration()));
        }
    }

    public static byte[] pemContent(String pem) throws Exception {
        return new PemReader(new StringReader(pem)).readPemObject().getContent();
    }

    private static void fill(HostcstoreVo vo, String subject, String issuer, String serial, Date notBefore, Date notAfter) {
        vo.setSubject(subject);
        vo.setIssuer(issuer);
        vo.setSerialNumber(serial);
        vo.setNotBefore(notBefore);
        vo.setNotAfter(notAfter);
    }

    private static String name(byte[] id) {
        String s = new String(id, StandardCharsets.UTF_8);
        // Ids that decode to printable text are shown as text and others in hex: bytes 41 42 give
        // "AB", and byte 01 gives "01". U+FFFD marks bytes that were not valid UTF-8.
        return s.chars().allMatch(ch -> ch >= 0x20 && ch != 0xFFFD) ? s : Hex.toHexString(id);
    }

    public static Date time32(long seconds) {
        // Seconds count from the epoch constant, so 3600 gives one hour after it. A start of 100
        // with a duration of 86400 puts notAfter one day after notBefore.
        return new Date(DateUtil.EPOCH_2004_MILLIS + seconds * 1000);
    }
}
