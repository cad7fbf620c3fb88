/*
 * Thin wrapper over MyBatis-Plus ServiceImpl for ca_user: delete by id and update by id, each
 * returning whether a row was affected.
 */
package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.CaUserMapper;
import cn.com.ixvolio.rabase.entity.po.CaUser;
import cn.com.ixvolio.rabase.service.ICaUserService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class CaUserServiceImpl extends ServiceImpl<CaUserMapper, CaUser> implements ICaUserService {
    @Override
    public boolean deletePermissionMapping(String id) {
        return removeById(id);
    }

    @Override
    public boolean update(CaUser caUser) {
        // Null fields of caUser are left unchanged under MyBatis-Plus's default update strategy.
        return updateById(caUser);
    }
}
