/*
 * Row of app_psid_ssp pairing a psid with an ssp inside an app group; the name must be non-blank
 * and the id is assigned on insert.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import javax.validation.constraints.NotBlank;
import lombok.Data;

@Data
@TableName("app_psid_ssp")
public class AppPsidSsp {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    @NotBlank
    private String name;
    private String appGroupId;
    private long psid;
    private String ssp;
}
