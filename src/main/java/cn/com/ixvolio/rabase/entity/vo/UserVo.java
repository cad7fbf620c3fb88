/*
 * User view returned by IUserService.getCaUser, holding a crt string next to the nested host store
 * record.
 */
package cn.com.ixvolio.rabase.entity.vo;

import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import lombok.Data;

@Data
public class UserVo {
    private String id;
    private String username;
    private String crt;
    private HostcstoreVo hostcstoreVo;
}
