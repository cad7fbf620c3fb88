/*
 * Contract for Resource rows over IService with paging by ResourceQueryParam, a per-username list
 * and a paged variant by role.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.param.ResourceQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.Resource;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.List;

public interface IResourceService extends IService<Resource> {

    boolean add(Resource resource);

    boolean delete(String id);

    Resource get(String id);

    List<Resource> getAll();

    IPage<Resource> query(Page<Resource> page, ResourceQueryParam param);

    /**
     * This overload takes a username and returns a plain list instead of a page.
     */
    List<Resource> query(String username);

    /**
     * The role-based variant uses the same ResourceQueryParam as query.
     */
    IPage<Resource> queryByRole(Page<Resource> page, ResourceQueryParam param);

    boolean update(Resource resource);
}
