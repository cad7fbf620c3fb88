package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.LaMapper;
import cn.com.ixvolio.rabase.entity.param.LaQueryParam;
import cn.com.ixvolio.rabase.entity.po.La;
import cn.com.ixvolio.rabase.entity.vo.LaVo;
import cn.com.ixvolio.rabase.service.ILaService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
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
        throw new UnsupportedOperationException("see issue 10");
    }

    @Override
    public IPage<LaVo> query(Page page, LaQueryParam param) {
        throw new UnsupportedOperationException("see issue 10");
    }

    @Override
    public boolean update(La la) {
        return updateById(la);
    }
}
