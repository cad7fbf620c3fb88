/*
 * Row of ca_user pairing a userId with a caId; MyBatis-Plus generates the string id on insert when
 * it is unset.
 */
package cn.com.ixvolio.rabase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("ca_user")
public class CaUser {
    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String userId;
    private String caId;
}
