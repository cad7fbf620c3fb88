/*
 * Row of the ca table; MyBatis-Plus assigns the string id on insert when it is null, and CaVo
 * replaces maId and the two certificate ids with nested objects.
 */
package cn.com.ixvolio.rabase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.util.Date;
import lombok.Data;

@Data
@TableName("ca")
public class Ca {
    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String name;
    private String raId;
    private String maId;
    private String ocaId;
    private Date initTime;
    private int j;
    private String unit;
    private String communicationCrtId;
    private String issueCrtId;
}
