/*
 * Mapper for users and their user_role rows, used by UserServiceImpl for paged search, the admin
 * check and role replacement.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.User;
import cn.com.ixvolio.v2xbase.entity.vo.UserVo;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import java.util.List;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface UserMapper extends BaseMapper<User> {

    /**
     * The left join keeps users with no role, whose role is null; a user with several user_role
     * rows appears once per role.
     */
    @Select("select u.*, r.role from sys_user u left join user_role r on r.user_id = u.id ${ew.customSqlSegment}")
    IPage<UserVo> selectVoPage(Page<?> page, @Param(Constants.WRAPPER) Wrapper<?> wrapper);

    /**
     * Lists each distinct role name used by users or resources, since union drops duplicates; the
     * pattern is a SQL LIKE pattern from the caller, such as %adm%.
     */
    @Select("select role from (select role from user_role union select role from role_resource) t where role like #{pattern} order by role")
    List<String> selectRoles(String pattern);

    /**
     * UserServiceImpl.isinit uses this to tell whether any admin exists.
     */
    @Select("select count(*) > 0 from user_role where role = #{role}")
    boolean hasRole(String role);

    @Delete("delete from user_role where user_id = #{userId}")
    int deleteRole(String userId);

    @Insert("insert into user_role (id, user_id, role) values (#{id}, #{userId}, #{role})")
    int insertRole(String id, String userId, String role);
}
