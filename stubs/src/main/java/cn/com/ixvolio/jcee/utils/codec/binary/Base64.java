// Replacement for the unavailable SM2 JCE provider library: its Base64 codec.
package cn.com.ixvolio.jcee.utils.codec.binary;

public final class Base64 {
    private Base64() {
    }

    public static byte[] decodeBase64(String s) {
        return s == null ? null : java.util.Base64.getMimeDecoder().decode(s);
    }

    public static String encodeBase64String(byte[] b) {
        return b == null ? null : java.util.Base64.getEncoder().encodeToString(b);
    }
}
