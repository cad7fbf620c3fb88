package cn.com.ixvolio.rabase.entity.vo;

import cn.com.ixvolio.rabase.entity.po.PgConfig;
import cn.com.ixvolio.v2xbase.entity.vo.CertTemplateVo;
import lombok.Data;

/**
 * Read model returned by RaMapper's RaVo queries and IRaService get, query and getDefault: Ra's
 * scalars plus nested CaVo, LaGroupVo, PgConfig entity and cert template in place of id columns.
 */
@Data
public class RaVo {
    private String id;
    private String name;
    private CaVo ca;
    private LaGroupVo laGroup;
    private PgConfig pgConfig;
    private CertTemplateVo certTemplate;
    private String attribute;
    private String caService;
    private String eraUrl;
    private String oraId;
    private int caSpeed;
    private int laSpeed;
    private int certIdLength;
    private int imax;
    private String descr;
    private boolean defaultRa;
}
