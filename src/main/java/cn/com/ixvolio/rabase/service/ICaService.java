package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.param.CaQueryParam;
import cn.com.ixvolio.rabase.entity.po.Ca;
import cn.com.ixvolio.rabase.entity.vo.CaVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

public interface ICaService {
    boolean add(Ca ca);

    boolean delete(String id);

    CaVo get(String id);

    IPage<CaVo> query(Page page, CaQueryParam param);

    boolean update(Ca ca);
}
