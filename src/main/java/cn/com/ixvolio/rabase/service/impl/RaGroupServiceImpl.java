package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.RaGroupMapper;
import cn.com.ixvolio.rabase.entity.param.RaGroupQueryParam;
import cn.com.ixvolio.rabase.entity.po.RaGroup;
import cn.com.ixvolio.rabase.entity.vo.RaGroupVo;
import cn.com.ixvolio.rabase.service.IRaGroupService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class RaGroupServiceImpl extends ServiceImpl<RaGroupMapper, RaGroup> implements IRaGroupService {
    @Override
    public boolean add(RaGroup raGroup) {
        return save(raGroup);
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
    public RaGroupVo get(String id) {
        return baseMapper.getVo(id);
    }

    @Override
    public IPage<RaGroupVo> query(Page page, RaGroupQueryParam param) {
        return baseMapper.pageVo(page, new QueryWrapper<RaGroup>().like(StringUtils.isNotBlank(param.getName()), "name", param.getName()).orderByDesc("id"));
    }

    @Override
    public boolean update(RaGroup raGroup) {
        return updateById(raGroup);
    }
}
