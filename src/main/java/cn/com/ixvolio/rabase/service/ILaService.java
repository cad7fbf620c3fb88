/*
 * La service: CRUD and view reads through IVoService, plus a paged query filtered by the name in
 * LaQueryParam, taking a raw Page.
 */
package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.param.LaQueryParam;
import cn.com.ixvolio.rabase.entity.po.La;
import cn.com.ixvolio.rabase.entity.vo.LaVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

public interface ILaService extends IVoService<La, LaVo> {
    IPage<LaVo> query(Page page, LaQueryParam param);
}
