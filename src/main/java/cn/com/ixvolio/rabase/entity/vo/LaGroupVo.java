package cn.com.ixvolio.rabase.entity.vo;

import lombok.Data;

/**
 * Read model of la_group with both referenced la rows nested as LaVo.
 */
@Data
public class LaGroupVo {
    private String id;
    private String name;
    private LaVo la1;
    private LaVo la2;
}
