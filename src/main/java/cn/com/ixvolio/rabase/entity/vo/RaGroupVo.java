package cn.com.ixvolio.rabase.entity.vo;

import lombok.Data;

/**
 * Read model of ra_group holding its ara and pra endpoints as RaCrtVo.
 */
@Data
public class RaGroupVo {
    private String id;
    private String name;
    private RaCrtVo ara;
    private RaCrtVo pra;
}
