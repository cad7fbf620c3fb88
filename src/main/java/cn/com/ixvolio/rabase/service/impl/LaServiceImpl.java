package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.LaMapper;
import cn.com.ixvolio.rabase.entity.param.LaQueryParam;
import cn.com.ixvolio.rabase.entity.po.La;
import cn.com.ixvolio.rabase.entity.vo.LaVo;
import cn.com.ixvolio.rabase.service.ILaService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class LaServiceImpl extends ServiceImpl<LaMapper, La> implements ILaService {
    @Override
    public boolean add(La la) {
        return save(la);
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
    public LaVo get(String id) {
        return baseMapper.getVo(id);
    }

    @Override
    public IPage<LaVo> query(Page page, LaQueryParam param) {
        return baseMapper.pageVo(page, new QueryWrapper<La>().like(StringUtils.isNotBlank(param.getName()), "name", param.getName()).orderByDesc("id"));
    }

    @Override
    public boolean update(La la) {
        return updateById(la);
    }
}
