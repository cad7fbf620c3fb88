/*
 * Filter for searching action log rows by their text columns and a time window; both times are
 * bound from request strings in the pattern yyyy-MM-dd HH:mm:ss.
 */
package cn.com.ixvolio.v2xbase.entity.param;

import java.util.Date;
import org.springframework.format.annotation.DateTimeFormat;
import lombok.Data;

@Data
public class ActionLogQueryParam {

    private String ipFrom;
    private String operator;
    private String methodName;
    private String requestPath;
    private String reqBody;
    private String respBody;
    private String signature;
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date beginTime;
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;
}
