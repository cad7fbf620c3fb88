/*
 * Row of ra_group holding ara and pra url and certificate-id pairs; MyBatis-Plus assigns the id on
 * insert, and RaGroupVo groups each pair into a RaCrtVo.
 */
package cn.com.ixvolio.rabase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("ra_group")
public class RaGroup {
    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String name;
    private String araUrl;
    private String araCrtId;
    private String praUrl;
    private String praCrtId;
}
