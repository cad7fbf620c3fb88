/*
 * Wraps methods carrying the V2XAspect annotation so that an Exception is logged with its stack
 * trace and answered with HTTP 500 and an empty byte array, instead of propagating. Errors that
 * are not Exceptions still propagate.
 */
package cn.com.ixvolio.v2xbase.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class V2XAspectHandler {
    private static final Logger log = LoggerFactory.getLogger(V2XAspectHandler.class);

    @Around("@annotation(com.springboot.cloud.common.web.interceptor.V2XAspect)")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        try {
            return point.proceed();
        } catch (Exception e) {
            log.error("{} failed", point.getSignature().toShortString(), e);
            ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse().setStatus(500);
            return new byte[0];
        }
    }
}
