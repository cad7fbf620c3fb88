/*
 * User service covering account CRUD, one-time initialisation, random challenge generation, token
 * login and logout, paged listings and signature checks against a user.
 */
package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.vo.UserVo;
import cn.com.ixvolio.v2xbase.entity.param.UserQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.InitForm;
import cn.com.ixvolio.v2xbase.entity.po.LoginForm;
import cn.com.ixvolio.v2xbase.entity.po.User;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

public interface IUserService {

    /**
     * Interface fields are implicitly public static final, so this key prefix is shared by every
     * implementation and caller.
     */
    String TOKEN = "PRA_TOKEN:";
    boolean add(User user);

    boolean delete(String id);

    boolean update(User user);

    UserVo getCaUser(String id);

    User getByUniqueId(String uniqueId);

    boolean init(InitForm initForm);

    boolean isinit();

    String generaterRandomInit();

    String generaterRandom();

    String loginWithToken(LoginForm loginForm);

    boolean logout(String id);

    /**
     * The fully qualified UserVo here is the v2xbase type, distinct from this package's UserVo
     * returned by getCaUser.
     */
    IPage<cn.com.ixvolio.v2xbase.entity.vo.UserVo> query(Page page, UserQueryParam param);

    IPage<cn.com.ixvolio.v2xbase.entity.vo.UserVo> queryByRole(Page page, UserQueryParam param);

    boolean verify(String userId, String text, String signature);
}
