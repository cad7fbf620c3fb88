/*
 * Spring service for la_group rows on the shared VoServiceImpl base: query forwards the name to
 * the inherited pageByName, and getByRaId goes straight to the mapper's join query.
 */
package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.LaGroupMapper;
import cn.com.ixvolio.rabase.entity.param.LaGroupQueryParam;
import cn.com.ixvolio.rabase.entity.po.LaGroup;
import cn.com.ixvolio.rabase.entity.vo.LaGroupVo;
import cn.com.ixvolio.rabase.service.ILaGroupService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import org.springframework.stereotype.Service;

@Service
public class LaGroupServiceImpl extends VoServiceImpl<LaGroupMapper, LaGroup, LaGroupVo> implements ILaGroupService {
    @Override
    public IPage<LaGroupVo> query(Page page, LaGroupQueryParam param) {
        return pageByName(page, param.getName());
    }

    @Override
    public LaGroupVo getByRaId(String raId) {
        // Null when the ra id is unknown or its group row no longer exists.
        return baseMapper.getByRaId(raId);
    }
}
