/*
 * CrlRevoke fields without the crl text; ICrlRevokeService.getCrlRevoke returns pages of this
 * type.
 */
package cn.com.ixvolio.v2xbase.entity.vo;

import java.util.Date;
import lombok.Data;

@Data
public class CrlRevokeVo {

    private String id;
    private boolean status;
    private String issuer;
    private Date crlTime;
    private Date nextUpdate;
    private int entryCount;
}
