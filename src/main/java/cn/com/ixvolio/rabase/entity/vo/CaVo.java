/*
 * Read model of a ca row built by the caVo result map: scalar columns plus the communication and
 * issue certificates, the MaVo and a cert template, in place of Ca's id columns.
 */
package cn.com.ixvolio.rabase.entity.vo;

import cn.com.ixvolio.v2xbase.entity.vo.CertTemplateVo;
import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import java.util.Date;
import lombok.Data;

@Data
public class CaVo {
    private String id;
    private String name;
    private String ocaId;
    private Date initTime;
    private String unit;
    private int j;
    private HostcstoreVo communicationCrt;
    private HostcstoreVo issueCrt;
    private MaVo ma;
    private CertTemplateVo certTemplate;
}
