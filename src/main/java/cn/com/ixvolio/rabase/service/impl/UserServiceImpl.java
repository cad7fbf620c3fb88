/*
 * Manages users identified by an X.509 certificate: registration, one-time creation of the first
 * admin, challenge-response login with token sessions, role assignment and paged search. Login and
 * init follow the same order. The caller first fetches a random challenge, which is kept in Redis
 * for two minutes under a purpose prefix, then signs it with its certificate's key. checkSignature
 * consumes the challenge and checks the SM3withSM2 signature. A session is two Redis entries with
 * the same lifetime, token to username and user id to token, so a new login or a delete drops the
 * previous token.
 */
package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.entity.vo.UserVo;
import cn.com.ixvolio.rabase.service.IUserService;
import cn.com.ixvolio.v2xbase.dao.UserMapper;
import cn.com.ixvolio.v2xbase.entity.param.UserQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.GlobalConfig;
import cn.com.ixvolio.v2xbase.entity.po.InitForm;
import cn.com.ixvolio.v2xbase.entity.po.LoginForm;
import cn.com.ixvolio.v2xbase.entity.po.User;
import cn.com.ixvolio.v2xbase.exception.BusinessException;
import cn.com.ixvolio.v2xbase.service.IGlobalConfigService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl extends ServiceImpl<UserMapper, User> implements IUserService {

    public static final String ADMIN = "admin";
    /**
     * Separate prefixes keep login and init challenges apart, so a challenge issued for one cannot
     * be spent on the other; USER_TOKEN maps a user id to its current token.
     */
    private static final String RANDOM = "PRA_RANDOM:", INIT_RANDOM = "PRA_INIT_RANDOM:", USER_TOKEN = "PRA_USER_TOKEN:";
    /**
     * A single BouncyCastle provider is passed to each getInstance call rather than registered
     * globally; it supplies SM2/SM3 and certificate parsing.
     */
    private static final Provider BC = new BouncyCastleProvider();

    @Autowired
    private StringRedisTemplate redis;

    @Autowired
    private IGlobalConfigService globalConfigService;

    @Override
    public boolean add(User user) {
        // Parsing first rejects a bad certificate with a business error before any lookup or
        // insert; the parsed object is discarded.
        x509(user.getCrt());
        // getByUniqueId also matches the mobile column, so a new username equal to an existing
        // user's mobile is refused as well.
        if (getByUniqueId(user.getUsername()) != null) {
            throw new BusinessException("用户已存在");
        }
        save(user);
        // setRole needs user.getId(), so it runs after save.
        setRole(user);
        return true;
    }

    private void setRole(User user) {
        // A blank role leaves the existing role rows as they are; otherwise all of the user's
        // user_role rows are replaced by this single one.
        if (StringUtils.isNotBlank(user.getRole())) {
            baseMapper.deleteRole(user.getId());
            baseMapper.insertRole(IdWorker.getIdStr(), user.getId(), user.getRole());
        }
    }

    @Override
    public boolean delete(String id) {
        // Ending the session first makes a deleted user's token stop resolving at once instead of
        // at its expiry.
        logout(id);
        return removeById(id);
    }

    @Override
    public boolean update(User user) {
        if (user.getCrt() != null) {
            x509(user.getCrt());
        }
        boolean ok = updateById(user);
        // Role rows change only when the row update reports success.
        if (ok) {
            setRole(user);
        }
        return ok;
    }

    @Override
    public UserVo getCaUser(String id) {
        User user = getById(id);
        if (user == null) {
            return null;
        }
        UserVo vo = new UserVo();
        BeanUtils.copyProperties(user, vo);
        return vo;
    }

    @Override
    public User getByUniqueId(String uniqueId) {
        // With false, getOne returns the first match instead of throwing when several rows match,
        // for example when one user's username equals another user's mobile.
        return getOne(new QueryWrapper<User>().eq("username", uniqueId).or().eq("mobile", uniqueId), false);
    }

    @Override
    public boolean init(InitForm initForm) {
        // Init is allowed only while no user_role row holds the admin role.
        if (isinit()) {
            throw new BusinessException("系统已初始化");
        }
        // No user exists yet, so the challenge is checked against the certificate sent in the form
        // itself.
        checkSignature(INIT_RANDOM, initForm.getCrt(), initForm.getRandom(), initForm.getSignature());
        User user = new User();
        BeanUtils.copyProperties(initForm, user);
        user.setRole(ADMIN);
        // add parses the certificate again, rejects a duplicate name and writes the admin role
        // through setRole.
        return add(user);
    }

    @Override
    public boolean isinit() {
        return baseMapper.hasRole(ADMIN);
    }

    @Override
    public String generaterRandomInit() {
        return random(INIT_RANDOM);
    }

    @Override
    public String generaterRandom() {
        return random(RANDOM);
    }

    private String random(String prefix) {
        // A dashless UUID gives a 32-character hex challenge; the stored value 1 is only a marker,
        // and only the key's presence matters.
        String random = UUID.randomUUID().toString().replace("-", "");
        redis.opsForValue().set(prefix + random, "1", 2, TimeUnit.MINUTES);
        return random;
    }

    private void checkSignature(String prefix, String crt, String random, String signature) {
        // Deleting the key both tests and spends the challenge in one step, so it backs at most
        // one signature check and a replay fails. It is spent even if the signature below fails,
        // so a retry needs a new challenge. A null reply counts as invalid.
        if (!Boolean.TRUE.equals(redis.delete(prefix + random))) {
            throw new BusinessException("随机数无效");
        }
        if (!verifySignature(crt, random, signature)) {
            throw new BusinessException("签名验证失败");
        }
    }

    @Override
    public String loginWithToken(LoginForm loginForm) {
        // Login matches the username only, unlike getByUniqueId, which also accepts a mobile.
        User user = getOne(new QueryWrapper<User>().eq("username", loginForm.getUsername()), false);
        if (user == null) {
            throw new BusinessException("用户不存在");
        }
        checkSignature(RANDOM, user.getCrt(), loginForm.getRandom(), loginForm.getSignature());
        // Any earlier session is dropped, so each user has one live token.
        logout(user.getId());
        GlobalConfig gc = globalConfigService.get();
        // The session length is the configured timeout when positive, else 30 minutes; for
        // example, no config row or a timeout of 0 gives 30, and 15 gives 15.
        long minutes = gc != null && gc.getSessionTimeout() > 0 ? gc.getSessionTimeout() : 30;
        String token = UUID.randomUUID().toString().replace("-", "");
        // Both entries get the same TTL so they expire together; the token entry is what
        // ActionLogAspect reads to name the operator.
        redis.opsForValue().set(TOKEN + token, user.getUsername(), minutes, TimeUnit.MINUTES);
        redis.opsForValue().set(USER_TOKEN + user.getId(), token, minutes, TimeUnit.MINUTES);
        return token;
    }

    @Override
    public boolean logout(String id) {
        // The id-to-token entry is the only path from a user to the token. If it is missing or
        // expired there is nothing to remove and false is returned.
        String token = redis.opsForValue().get(USER_TOKEN + id);
        if (token == null) {
            return false;
        }
        redis.delete(Arrays.asList(TOKEN + token, USER_TOKEN + id));
        return true;
    }

    @Override
    public IPage<cn.com.ixvolio.v2xbase.entity.vo.UserVo> query(Page page, UserQueryParam param) {
        // The role filter is added only when a role is given; queryByRole below always adds it.
        return page(page, param, StringUtils.isNotBlank(param.getRole()));
    }

    @Override
    public IPage<cn.com.ixvolio.v2xbase.entity.vo.UserVo> queryByRole(Page page, UserQueryParam param) {
        return page(page, param, true);
    }

    private IPage<cn.com.ixvolio.v2xbase.entity.vo.UserVo> page(Page page, UserQueryParam param, boolean byRole) {
        // The column names use the u and r aliases of the join in UserMapper.selectVoPage.
        // Soft-deleted users are left out, and username and mobile are substring matches added
        // only when non-blank.
        return baseMapper.selectVoPage(page, new QueryWrapper<User>().eq("u.deleted", 0)
                .like(StringUtils.isNotBlank(param.getUsername()), "u.username", param.getUsername())
                .like(StringUtils.isNotBlank(param.getMobile()), "u.mobile", param.getMobile())
                .eq(byRole, "r.role", param.getRole()));
    }

    @Override
    public boolean verify(String userId, String text, String signature) {
        User user = getById(userId);
        return user != null && verifySignature(user.getCrt(), text, signature);
    }

    private static boolean verifySignature(String crt, String text, String signature) {
        try {
            // Any failure, whether a bad certificate, bad Base64 or a provider error, is caught
            // below and reported as false.
            Signature s = Signature.getInstance("SM3withSM2", BC);
            s.initVerify(x509(crt));
            // The signed message is the UTF-8 bytes of the text; for login this is the challenge
            // string exactly as it was returned.
            s.update(text.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads one certificate from the string with the BouncyCastle factory; any parse error becomes
     * a BusinessException.
     */
    private static X509Certificate x509(String pem) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509", BC)
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new BusinessException("证书无效");
        }
    }
}
