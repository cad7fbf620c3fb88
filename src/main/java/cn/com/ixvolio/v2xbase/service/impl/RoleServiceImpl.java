package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.entity.param.RoleQueryParam;
import cn.com.ixvolio.v2xbase.service.IRoleService;
import java.util.List;
import org.springframework.stereotype.Service;

@Service
public class RoleServiceImpl implements IRoleService {

    @Override
    public List<String> queryByRole(RoleQueryParam param) {
        throw new UnsupportedOperationException("see issue 9");
    }
}
