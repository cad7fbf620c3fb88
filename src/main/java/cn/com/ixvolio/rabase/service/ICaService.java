/*
 * Ca service: CRUD and view reads through IVoService, plus a paged query filtered by the name in
 * CaQueryParam, taking a raw Page.
 */
package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.param.CaQueryParam;
import cn.com.ixvolio.rabase.entity.po.Ca;
import cn.com.ixvolio.rabase.entity.vo.CaVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

public interface ICaService extends IVoService<Ca, CaVo> {
    IPage<CaVo> query(Page page, CaQueryParam param);
}
