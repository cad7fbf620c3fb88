/*
 * Ca-user mapping service offering delete by id and whole-row update, each reporting success.
 */
package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.po.CaUser;

public interface ICaUserService {
    boolean deletePermissionMapping(String id);

    boolean update(CaUser caUser);
}
