/*
 * Row of the app_group table with a name and description; MyBatis-Plus assigns the string id on
 * insert.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("app_group")
public class AppGroup {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String name;
    private String descr;
}
