package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.PgConfigMapper;
import cn.com.ixvolio.rabase.entity.param.PgConfigQueryParam;
import cn.com.ixvolio.rabase.entity.po.PgConfig;
import cn.com.ixvolio.rabase.service.IPgConfigService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class PgConfigServiceImpl extends ServiceImpl<PgConfigMapper, PgConfig> implements IPgConfigService {
    @Override
    public boolean add(PgConfig pgConfig) {
        return save(pgConfig);
    }

    @Override
    public IPage<PgConfig> query(Page page, PgConfigQueryParam param) {
        throw new UnsupportedOperationException("see issue 10");
    }

    @Override
    public boolean update(PgConfig pgConfig) {
        return updateById(pgConfig);
    }
}
