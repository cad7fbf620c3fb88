// Replacement for the unavailable SM2 JCE provider library: PEM text from Base64.
package cn.com.ixvolio.jcee.utils;

public final class StringFormatHelper {
    private StringFormatHelper() {
    }

    public static String toPEMString(String base64, int type) {
        String label = type == 5 ? "PRIVATE KEY" : "CERTIFICATE";
        String body = java.util.Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(java.util.Base64.getMimeDecoder().decode(base64));
        return "-----BEGIN " + label + "-----\n" + body + "\n-----END " + label + "-----\n";
    }
}
