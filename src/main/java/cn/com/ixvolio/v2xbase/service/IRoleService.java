/*
 * Returns a list of strings for a RoleQueryParam; does not extend IService.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.param.RoleQueryParam;
import java.util.List;

public interface IRoleService {

    List<String> queryByRole(RoleQueryParam param);
}
