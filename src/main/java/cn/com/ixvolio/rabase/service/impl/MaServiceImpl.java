package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.MaMapper;
import cn.com.ixvolio.rabase.entity.param.MaQueryParam;
import cn.com.ixvolio.rabase.entity.po.Ma;
import cn.com.ixvolio.rabase.entity.vo.MaVo;
import cn.com.ixvolio.rabase.service.IMaService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class MaServiceImpl extends ServiceImpl<MaMapper, Ma> implements IMaService {
    @Override
    public boolean add(Ma ma) {
        return save(ma);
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
    public MaVo get(String id) {
        return baseMapper.getVo(id);
    }

    @Override
    public IPage<MaVo> query(Page page, MaQueryParam param) {
        return baseMapper.pageVo(page, new QueryWrapper<Ma>().like(StringUtils.isNotBlank(param.getName()), "name", param.getName()).orderByDesc("id"));
    }

    @Override
    public boolean update(Ma ma) {
        return updateById(ma);
    }
}
