/*
 * Around each method marked with ActionLog, records the caller's address and user, the method, the
 * path, the arguments and the outcome, and saves one action_log row. Request details are read
 * before the call, and the row is written after it on both the success and the failure path.
 * Problems while logging only produce warnings and never change the method's result or exception.
 */
package cn.com.ixvolio.v2xbase.aspect;

import cn.com.ixvolio.rabase.service.IUserService;
import cn.com.ixvolio.v2xbase.service.IActionLogService;
import com.alibaba.fastjson.JSON;
import java.util.Arrays;
import java.util.Date;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.InputStreamSource;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class ActionLogAspect {

    private static final Logger log = LoggerFactory.getLogger(ActionLogAspect.class);

    @Autowired
    private IActionLogService actionLogService;

    @Autowired
    private StringRedisTemplate redis;

    @Around("@annotation(cn.com.ixvolio.v2xbase.aspect.ActionLog)")
    public Object around(ProceedingJoinPoint pjp) throws Throwable {
        cn.com.ixvolio.v2xbase.entity.po.ActionLog row = new cn.com.ixvolio.v2xbase.entity.po.ActionLog();
        try {
            // This throws when no request is bound to the thread; the catch then leaves those
            // fields empty and the call still runs.
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
            row.setIpFrom(request.getRemoteAddr());
            // The operator is the username stored under the token key at login; a missing or
            // expired token leaves it null.
            row.setOperator(redis.opsForValue().get(IUserService.TOKEN + request.getHeader("token")));
            row.setMethodName(pjp.getSignature().getDeclaringType().getSimpleName() + "." + pjp.getSignature().getName());
            row.setRequestPath(request.getRequestURI());
            // Servlet request and response objects and stream sources such as uploads are dropped,
            // so only plain arguments are turned into JSON.
            row.setReqBody(JSON.toJSONString(Arrays.stream(pjp.getArgs()).filter(a -> !(a instanceof ServletRequest
                    || a instanceof ServletResponse || a instanceof InputStreamSource)).toArray()));
        } catch (Exception e) {
            log.warn("action log request not read: {}", e.toString());
        }
        Object result;
        try {
            result = pjp.proceed();
        } catch (Throwable t) {
            // A failure is recorded by its toString and then rethrown unchanged.
            write(row, t);
            throw t;
        }
        write(row, result);
        return result;
    }

    private void write(cn.com.ixvolio.v2xbase.entity.po.ActionLog row, Object result) {
        try {
            // Throwables are stored as their toString; other results are stored as JSON.
            row.setRespBody(result instanceof Throwable ? result.toString() : JSON.toJSONString(result));
            row.setTime(new Date());
            actionLogService.save(row);
        } catch (Exception e) {
            log.warn("action log not written: {}", e.toString());
        }
    }
}
