/*
 * Spring service for ca rows built on VoServiceImpl, which supplies CRUD and view reads; the only
 * added method hands the name filter to the inherited pageByName.
 */
package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.CaMapper;
import cn.com.ixvolio.rabase.entity.param.CaQueryParam;
import cn.com.ixvolio.rabase.entity.po.Ca;
import cn.com.ixvolio.rabase.entity.vo.CaVo;
import cn.com.ixvolio.rabase.service.ICaService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import org.springframework.stereotype.Service;

@Service
public class CaServiceImpl extends VoServiceImpl<CaMapper, Ca, CaVo> implements ICaService {
    @Override
    public IPage<CaVo> query(Page page, CaQueryParam param) {
        // A null param throws NullPointerException here before any query runs.
        return pageByName(page, param.getName());
    }
}
