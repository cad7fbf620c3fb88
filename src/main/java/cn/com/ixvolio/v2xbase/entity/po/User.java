/*
 * Maps sys_user rows, with a role that lives only in memory and deletion done as a flag.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("sys_user")
public class User {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String username;
    private String name;
    private String mobile;
    private String crt;
    /**
     * Not a column, so role is never read from or written to sys_user by MyBatis-Plus.
     */
    @TableField(exist = false)
    private String role;
    @TableLogic
    private int deleted;
}
