/*
 * Spring service for la rows on VoServiceImpl, which supplies CRUD and view reads; query only
 * passes the param's name to the inherited pageByName.
 */
package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.LaMapper;
import cn.com.ixvolio.rabase.entity.param.LaQueryParam;
import cn.com.ixvolio.rabase.entity.po.La;
import cn.com.ixvolio.rabase.entity.vo.LaVo;
import cn.com.ixvolio.rabase.service.ILaService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import org.springframework.stereotype.Service;

@Service
public class LaServiceImpl extends VoServiceImpl<LaMapper, La, LaVo> implements ILaService {
    @Override
    public IPage<LaVo> query(Page page, LaQueryParam param) {
        // A null param throws NullPointerException here before any query runs.
        return pageByName(page, param.getName());
    }
}
