/*
 * Contract for the CrlConfig settings row, with reads and updates driven by caller-built
 * MyBatis-Plus wrappers.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.po.CrlConfig;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

public interface ICrlService extends IService<CrlConfig> {

    boolean createCrl(CrlConfig crlConfig);

    /**
     * Returns one CrlConfig, not a list, for the given QueryWrapper.
     */
    CrlConfig getCrl(QueryWrapper<CrlConfig> queryWrapper);

    boolean modifyCrl(CrlConfig crlConfig, UpdateWrapper<CrlConfig> updateWrapper);
}
