/*
 * Query parameters for app ssp entries by name and group.
 */
package cn.com.ixvolio.v2xbase.entity.param;

import lombok.Data;

@Data
public class AppSspQueryParam {

    private String name;
    private String appGroupId;
}
