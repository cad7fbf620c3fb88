/*
 * Spring service treating GlobalConfig as a single settings row: add inserts, get reads the first
 * row of the table, and update writes by id.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.GlobalConfigMapper;
import cn.com.ixvolio.v2xbase.entity.po.GlobalConfig;
import cn.com.ixvolio.v2xbase.service.IGlobalConfigService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class GlobalConfigServiceImpl extends ServiceImpl<GlobalConfigMapper, GlobalConfig> implements IGlobalConfigService {

    @Override
    public boolean add(GlobalConfig globalConfig) {
        return save(globalConfig);
    }

    @Override
    public GlobalConfig get() {
        // An empty wrapper matches every row. The false flag returns the first row instead of
        // throwing when several exist, and null comes back when the table is empty.
        return getOne(new QueryWrapper<>(), false);
    }

    @Override
    public boolean update(GlobalConfig globalConfig) {
        // globalConfig must carry its id, because updateById matches on it.
        return updateById(globalConfig);
    }
}
