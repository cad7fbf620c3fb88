package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.LaGroupMapper;
import cn.com.ixvolio.rabase.entity.param.LaGroupQueryParam;
import cn.com.ixvolio.rabase.entity.po.LaGroup;
import cn.com.ixvolio.rabase.entity.vo.LaGroupVo;
import cn.com.ixvolio.rabase.service.ILaGroupService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.springframework.stereotype.Service;

@Service
public class LaGroupServiceImpl extends ServiceImpl<LaGroupMapper, LaGroup> implements ILaGroupService {
    @Override
    public boolean add(LaGroup laGroup) {
        return save(laGroup);
    }

    @Override
    public boolean delete(String id) {
        return removeById(id);
    }

    @Override
    public boolean batchDelete(List<String> ids) {
        return removeByIds(ids);
    }

    @Override
    public LaGroupVo get(String id) {
        throw new UnsupportedOperationException("see issue 10");
    }

    @Override
    public IPage<LaGroupVo> query(Page page, LaGroupQueryParam param) {
        throw new UnsupportedOperationException("see issue 10");
    }

    @Override
    public boolean update(LaGroup laGroup) {
        return updateById(laGroup);
    }

    @Override
    public LaGroupVo getByRaId(String raId) {
        throw new UnsupportedOperationException("see issue 10");
    }
}
