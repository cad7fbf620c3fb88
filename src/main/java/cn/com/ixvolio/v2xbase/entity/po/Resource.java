/*
 * Maps one resource row with name, code, type, url, method and descr columns.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("resource")
public class Resource {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String name;
    private String code;
    private String type;
    private String url;
    private String method;
    private String descr;
    /**
     * Not a column: MyBatis-Plus leaves it out of SQL, so it is only ever set in code, never
     * loaded.
     */
    @TableField(exist = false)
    private String role;
}
