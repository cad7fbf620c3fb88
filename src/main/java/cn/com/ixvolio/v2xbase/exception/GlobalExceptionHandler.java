/*
 * Catches a BusinessException thrown from any controller and answers with a Result.fail body
 * carrying its message.
 */
package cn.com.ixvolio.v2xbase.exception;

import com.springboot.cloud.common.core.entity.vo.Result;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(BusinessException.class)
    public Result handle(BusinessException e) {
        // An exception made with the no-arg constructor has a null message, so fail receives null.
        return Result.fail(e.getMessage());
    }
}
