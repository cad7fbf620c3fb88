/*
 * Row of action_log written by ActionLogAspect: caller IP, operator username, Class.method, URI,
 * JSON arguments, response text and the time it was written. MyBatis-Plus assigns the id on
 * insert.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.util.Date;
import lombok.Data;

@Data
@TableName("action_log")
public class ActionLog {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String ipFrom;
    private String operator;
    private String methodName;
    private String requestPath;
    private String reqBody;
    private String respBody;
    private String signature;
    private Date time;
}
