/*
 * Manages resource records and their link to a role through MyBatis-Plus. Writes go through save,
 * updateById or removeById, and the role link is then adjusted through the mapper's deleteRole and
 * insertRole. Reads page through selectRolePage, a join that can filter on the linked role. The
 * role link is rewritten only when the incoming resource carries a non-blank role.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.ResourceMapper;
import cn.com.ixvolio.v2xbase.entity.param.ResourceQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.Resource;
import cn.com.ixvolio.v2xbase.service.IResourceService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class ResourceServiceImpl extends ServiceImpl<ResourceMapper, Resource> implements IResourceService {

    @Override
    public boolean add(Resource resource) {
        // save runs before setRole because setRole keys the role link by resource.getId().
        boolean ok = save(resource);
        setRole(resource);
        return ok;
    }

    /**
     * A blank role leaves existing links alone. Otherwise every link keyed by this resource id is
     * cleared, and then one new link with a fresh IdWorker id is inserted.
     */
    private void setRole(Resource resource) {
        if (StringUtils.isNotBlank(resource.getRole())) {
            baseMapper.deleteRole(resource.getId());
            baseMapper.insertRole(IdWorker.getIdStr(), resource.getRole(), resource.getId());
        }
    }

    @Override
    public boolean delete(String id) {
        // Role links keyed by the id are removed first, then the resource row. The returned flag
        // reflects only the row removal.
        baseMapper.deleteRole(id);
        return removeById(id);
    }

    @Override
    public Resource get(String id) {
        return getById(id);
    }

    @Override
    public List<Resource> getAll() {
        return list();
    }

    @Override
    public IPage<Resource> query(Page<Resource> page, ResourceQueryParam param) {
        // The role filter applies only when a role is given, while queryByRole always turns it on.
        return page(page, param, StringUtils.isNotBlank(param.getRole()));
    }

    @Override
    public List<Resource> query(String username) {
        return baseMapper.selectByUsername(username);
    }

    @Override
    public IPage<Resource> queryByRole(Page<Resource> page, ResourceQueryParam param) {
        return page(page, param, true);
    }

    private IPage<Resource> page(Page<Resource> page, ResourceQueryParam param, boolean byRole) {
        // Name is a contains match and type an exact match, and each is skipped when blank. The s.
        // and rr. prefixes are table aliases, so selectRolePage's SQL has to define them.
        return baseMapper.selectRolePage(page, new QueryWrapper<Resource>()
                .like(StringUtils.isNotBlank(param.getName()), "s.name", param.getName())
                .eq(StringUtils.isNotBlank(param.getType()), "s.type", param.getType())
                .eq(byRole, "rr.role", param.getRole()));
    }

    @Override
    public boolean update(Resource resource) {
        boolean ok = updateById(resource);
        // A failed update leaves the role links untouched.
        if (ok) {
            setRole(resource);
        }
        return ok;
    }
}
