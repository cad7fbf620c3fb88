/*
 * Query parameters for app psid ssp entries by name and group.
 */
package cn.com.ixvolio.v2xbase.entity.param;

import lombok.Data;

@Data
public class AppPsidSspQueryParam {

    private String name;
    private String appGroupId;
}
