/*
 * Unchecked exception that GlobalExceptionHandler turns into a Result.fail response body.
 */
package cn.com.ixvolio.v2xbase.exception;

public class BusinessException extends RuntimeException {

    public BusinessException() {
    }

    public BusinessException(String message) {
        super(message);
    }
}
