package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.CaMapper;
import cn.com.ixvolio.rabase.entity.param.CaQueryParam;
import cn.com.ixvolio.rabase.entity.po.Ca;
import cn.com.ixvolio.rabase.entity.vo.CaVo;
import cn.com.ixvolio.rabase.service.ICaService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class CaServiceImpl extends ServiceImpl<CaMapper, Ca> implements ICaService {
    @Override
    public boolean add(Ca ca) {
        return save(ca);
    }

    @Override
    public boolean delete(String id) {
        return removeById(id);
    }

    @Override
    public CaVo get(String id) {
        return baseMapper.getVo(id);
    }

    @Override
    public IPage<CaVo> query(Page page, CaQueryParam param) {
        return baseMapper.pageVo(page, new QueryWrapper<Ca>().like(StringUtils.isNotBlank(param.getName()), "name", param.getName()).orderByDesc("id"));
    }

    @Override
    public boolean update(Ca ca) {
        return updateById(ca);
    }
}
