// Replacement for the unavailable natively backed V2X crypto library: its error type.
package cn.com.ixvolio.ccsa4pandassl.exception;

public class V2XException extends RuntimeException {
    public V2XException(String message) {
        super(message);
    }
}
