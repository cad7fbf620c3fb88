/*
 * Maps one ssp_range row; bean validation rejects a null or blank name, while sspValue and
 * sspBitmask are unchecked strings.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import javax.validation.constraints.NotBlank;
import lombok.Data;

@Data
@TableName("ssp_range")
public class SspRange {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    @NotBlank
    private String name;
    private String sspValue;
    private String sspBitmask;
}
