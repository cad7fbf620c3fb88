/*
 * Hostcstore fields plus subject, issuer, serialNumber, the notBefore/notAfter dates and
 * hasPrivk/hasEncPrivk flags; IHostcstoreService returns it from its online and paged reads.
 */
package cn.com.ixvolio.v2xbase.entity.vo;

import java.util.Date;
import lombok.Data;

@Data
public class HostcstoreVo {

    private String id;
    private String crt;
    private String privk;
    private String encPrivk;
    private String csr;
    private int type;
    private int certType;
    private boolean online;
    private String subject;
    private String issuer;
    private String serialNumber;
    private Date notBefore;
    private Date notAfter;
    private boolean hasPrivk;
    private boolean hasEncPrivk;
}
