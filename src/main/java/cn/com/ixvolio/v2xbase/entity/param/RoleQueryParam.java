/*
 * Query parameter that filters roles by name.
 */
package cn.com.ixvolio.v2xbase.entity.param;

import lombok.Data;

@Data
public class RoleQueryParam {

    private String name;
}
