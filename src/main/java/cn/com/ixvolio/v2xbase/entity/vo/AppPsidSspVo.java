/*
 * Flat view of one permission entry with psid and ssp; no table mapping.
 */
package cn.com.ixvolio.v2xbase.entity.vo;

import lombok.Data;

@Data
public class AppPsidSspVo {

    private String id;
    private String name;
    private String appGroupId;
    private long psid;
    private String ssp;
}
