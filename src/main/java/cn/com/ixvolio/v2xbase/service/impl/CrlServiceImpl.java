/*
 * Spring service for the CrlConfig record, passing create, read and update straight to
 * MyBatis-Plus with caller-built wrappers.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.CrlConfigMapper;
import cn.com.ixvolio.v2xbase.entity.po.CrlConfig;
import cn.com.ixvolio.v2xbase.service.ICrlService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class CrlServiceImpl extends ServiceImpl<CrlConfigMapper, CrlConfig> implements ICrlService {

    @Override
    public boolean createCrl(CrlConfig crlConfig) {
        return save(crlConfig);
    }

    @Override
    public CrlConfig getCrl(QueryWrapper<CrlConfig> queryWrapper) {
        // The false flag makes getOne return the first match instead of throwing when the wrapper
        // matches several rows. It returns null when none match.
        return getOne(queryWrapper, false);
    }

    @Override
    public boolean modifyCrl(CrlConfig crlConfig, UpdateWrapper<CrlConfig> updateWrapper) {
        return update(crlConfig, updateWrapper);
    }
}
