package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.ResourceMapper;
import cn.com.ixvolio.v2xbase.entity.param.ResourceQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.Resource;
import cn.com.ixvolio.v2xbase.service.IResourceService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.springframework.stereotype.Service;

@Service
public class ResourceServiceImpl extends ServiceImpl<ResourceMapper, Resource> implements IResourceService {

    @Override
    public boolean add(Resource resource) {
        return save(resource);
    }

    @Override
    public boolean delete(String id) {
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
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public List<Resource> query(String username) {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public IPage<Resource> queryByRole(Page<Resource> page, ResourceQueryParam param) {
        throw new UnsupportedOperationException("see issue 9");
    }

    @Override
    public boolean update(Resource resource) {
        return updateById(resource);
    }
}
