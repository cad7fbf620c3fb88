package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.LaGroupMapper;
import cn.com.ixvolio.rabase.entity.param.LaGroupQueryParam;
import cn.com.ixvolio.rabase.entity.po.LaGroup;
import cn.com.ixvolio.rabase.entity.vo.LaGroupVo;
import cn.com.ixvolio.rabase.service.ILaGroupService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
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
        return baseMapper.getVo(id);
    }

    @Override
    public IPage<LaGroupVo> query(Page page, LaGroupQueryParam param) {
        return baseMapper.pageVo(page, new QueryWrapper<LaGroup>().like(StringUtils.isNotBlank(param.getName()), "name", param.getName()).orderByDesc("id"));
    }

    @Override
    public boolean update(LaGroup laGroup) {
        return updateById(laGroup);
    }

    @Override
    public LaGroupVo getByRaId(String raId) {
        return baseMapper.getByRaId(raId);
    }
}
