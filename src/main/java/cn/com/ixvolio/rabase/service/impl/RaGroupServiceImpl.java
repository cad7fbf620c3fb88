/*
 * Spring service for ra_group rows on VoServiceImpl, which supplies CRUD and view reads; query
 * forwards the name filter to the inherited pageByName.
 */
package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.RaGroupMapper;
import cn.com.ixvolio.rabase.entity.param.RaGroupQueryParam;
import cn.com.ixvolio.rabase.entity.po.RaGroup;
import cn.com.ixvolio.rabase.entity.vo.RaGroupVo;
import cn.com.ixvolio.rabase.service.IRaGroupService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import org.springframework.stereotype.Service;

@Service
public class RaGroupServiceImpl extends VoServiceImpl<RaGroupMapper, RaGroup, RaGroupVo> implements IRaGroupService {
    @Override
    public IPage<RaGroupVo> query(Page page, RaGroupQueryParam param) {
        // A null param throws NullPointerException here before any query runs.
        return pageByName(page, param.getName());
    }
}
