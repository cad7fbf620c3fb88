package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.entity.vo.UserVo;
import cn.com.ixvolio.rabase.service.IUserService;
import cn.com.ixvolio.v2xbase.dao.UserMapper;
import cn.com.ixvolio.v2xbase.entity.param.UserQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.InitForm;
import cn.com.ixvolio.v2xbase.entity.po.LoginForm;
import cn.com.ixvolio.v2xbase.entity.po.User;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl extends ServiceImpl<UserMapper, User> implements IUserService {
    @Override
    public boolean add(User user) {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public boolean delete(String id) {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public boolean update(User user) {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public UserVo getCaUser(String id) {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public User getByUniqueId(String uniqueId) {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public boolean init(InitForm initForm) {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public boolean isinit() {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public String generaterRandomInit() {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public String generaterRandom() {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public String loginWithToken(LoginForm loginForm) {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public boolean logout(String id) {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public IPage<cn.com.ixvolio.v2xbase.entity.vo.UserVo> query(Page page, UserQueryParam param) {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public IPage<cn.com.ixvolio.v2xbase.entity.vo.UserVo> queryByRole(Page page, UserQueryParam param) {
        throw new UnsupportedOperationException("see issue 9");
    }
}
