/*
 * Maps the global_config row with systemName and an int sessionTimeout that reads as 0 when unset.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("global_config")
public class GlobalConfig {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String systemName;
    private int sessionTimeout;
}
