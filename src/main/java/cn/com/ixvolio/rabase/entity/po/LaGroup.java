/*
 * Row of la_group holding two la references; MyBatis-Plus generates the id on insert, and
 * LaGroupVo expands la1Id and la2Id into LaVo objects.
 */
package cn.com.ixvolio.rabase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("la_group")
public class LaGroup {
    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String name;
    private String la1Id;
    private String la2Id;
}
