package cn.com.ixvolio.v2xbase.exception;

import com.springboot.cloud.common.core.entity.vo.Result;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.method.HandlerMethod;

@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(BusinessException.class)
    public Result handle(BusinessException e, HandlerMethod handler) {
        if (handler.getMethod().getReturnType() != Result.class) {
            throw e;
        }
        return Result.fail(e.getMessage());
    }
}
