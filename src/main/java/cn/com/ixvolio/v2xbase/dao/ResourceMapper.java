/*
 * Mapper for resources and their role links in role_resource: paged search that can filter on
 * role, the resources reachable from a username, and replacing a resource's role links.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.Resource;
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

public interface ResourceMapper extends BaseMapper<Resource> {

    /**
     * The left join repeats a resource once per role link, and distinct folds the copies back into
     * one row; resources with no role still appear.
     */
    String JOIN = "select distinct s.* from resource s left join role_resource rr on rr.resource_id = s.id ";

    @Select(JOIN + "${ew.customSqlSegment}")
    IPage<Resource> selectRolePage(Page<?> page, @Param(Constants.WRAPPER) Wrapper<?> wrapper);

    /**
     * Follows username to user_role, then role_resource, then resource, skipping soft-deleted
     * users; distinct keeps one row when several roles grant the same resource.
     */
    @Select(JOIN + "join user_role ur on ur.role = rr.role join sys_user u on u.id = ur.user_id where u.username = #{username} and u.deleted = 0")
    List<Resource> selectByUsername(String username);

    /**
     * Used together with insertRole to replace a resource's role links.
     */
    @Delete("delete from role_resource where resource_id = #{resourceId}")
    int deleteRole(String resourceId);

    @Insert("insert into role_resource (id, role, resource_id) values (#{id}, #{role}, #{resourceId})")
    int insertRole(String id, String role, String resourceId);
}
