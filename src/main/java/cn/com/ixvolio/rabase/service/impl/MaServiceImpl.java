/*
 * Spring service for ma rows on VoServiceImpl, which supplies CRUD and view reads; query only
 * passes the param's name to the inherited pageByName.
 */
package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.MaMapper;
import cn.com.ixvolio.rabase.entity.param.MaQueryParam;
import cn.com.ixvolio.rabase.entity.po.Ma;
import cn.com.ixvolio.rabase.entity.vo.MaVo;
import cn.com.ixvolio.rabase.service.IMaService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import org.springframework.stereotype.Service;

@Service
public class MaServiceImpl extends VoServiceImpl<MaMapper, Ma, MaVo> implements IMaService {
    @Override
    public IPage<MaVo> query(Page page, MaQueryParam param) {
        // A null param throws NullPointerException here before any query runs.
        return pageByName(page, param.getName());
    }
}
