/*
 * User fields without the deleted flag, plus role and a nested HostcstoreVo.
 */
package cn.com.ixvolio.v2xbase.entity.vo;

import lombok.Data;

@Data
public class UserVo {

    private String id;
    private String username;
    private String name;
    private String mobile;
    private String crt;
    private String role;
    private HostcstoreVo hostcstoreVo;
}
