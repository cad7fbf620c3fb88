/*
 * Lists role names through the user mapper, filtered by a contains pattern built from the given
 * name.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.UserMapper;
import cn.com.ixvolio.v2xbase.entity.param.RoleQueryParam;
import cn.com.ixvolio.v2xbase.service.IRoleService;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleServiceImpl implements IRoleService {

    @Autowired
    private UserMapper userMapper;

    @Override
    public List<String> queryByRole(RoleQueryParam param) {
        // A null name becomes "%%", which matches any role name.
        return userMapper.selectRoles("%" + StringUtils.defaultString(param.getName()) + "%");
    }
}
