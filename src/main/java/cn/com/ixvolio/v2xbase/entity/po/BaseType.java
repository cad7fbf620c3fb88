/*
 * Maps one base_type row through MyBatis-Plus, with name, code and descr columns; a null id is
 * assigned by ASSIGN_ID on insert.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("base_type")
public class BaseType {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String name;
    private String code;
    private String descr;
}
