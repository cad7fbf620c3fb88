/*
 * Query parameters for app psid ranges; psid may be null.
 */
package cn.com.ixvolio.v2xbase.entity.param;

import lombok.Data;

@Data
public class AppPsidRangeQueryParam {

    private String name;
    private Long psid;
}
