// Replacement for the unavailable natively backed V2X CRL library: its error type.
package cn.com.ixvolio.v2x.crl;

public class NativeCRLException extends RuntimeException {
    public NativeCRLException(String message) {
        super(message);
    }
}
