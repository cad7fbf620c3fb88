/*
 * Query parameters for resources by name, type and role.
 */
package cn.com.ixvolio.v2xbase.entity.param;

import lombok.Data;

@Data
public class ResourceQueryParam {

    private String name;
    private String type;
    private String role;
}
