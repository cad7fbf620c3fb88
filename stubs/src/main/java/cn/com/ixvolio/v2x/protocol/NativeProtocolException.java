// Replacement for the unavailable natively backed V2X protocol library: its error type.
package cn.com.ixvolio.v2x.protocol;

public class NativeProtocolException extends RuntimeException {
    public NativeProtocolException(String message) {
        super(message);
    }
}
