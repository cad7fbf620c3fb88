/*
 * Filters for UserServiceImpl's paged user search; blank values are ignored.
 */
package cn.com.ixvolio.v2xbase.entity.param;

import lombok.Data;

@Data
public class UserQueryParam {

    private String username;
    private String mobile;
    private String role;
}
