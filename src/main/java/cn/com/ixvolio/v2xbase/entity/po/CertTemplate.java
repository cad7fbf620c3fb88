/*
 * Maps one cert_template row through MyBatis-Plus, with one list field stored in a single column
 * as JSON.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.handlers.FastjsonTypeHandler;
import java.util.List;
import lombok.Data;

@Data
@TableName(value = "cert_template", autoResultMap = true)
public class CertTemplate {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String name;
    private String attribute;
    private String mark;
    /**
     * FastjsonTypeHandler writes the list as JSON text, and autoResultMap = true on the class is
     * what lets selects decode the column back into a List.
     */
    @TableField(typeHandler = FastjsonTypeHandler.class)
    private List<String> appPermissions;
}
