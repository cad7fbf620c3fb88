/*
 * Maps one crl_revoke row: the crl text plus status, issuer, two dates and an entry count;
 * CrlRevokeVo holds the same fields except crl.
 */
package cn.com.ixvolio.v2xbase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.util.Date;
import lombok.Data;

@Data
@TableName("crl_revoke")
public class CrlRevoke {

    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String crl;
    private boolean status;
    private String issuer;
    private Date crlTime;
    private Date nextUpdate;
    private int entryCount;
}
