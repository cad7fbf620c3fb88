/*
 * Ma service: CRUD and view reads through IVoService, plus a paged query filtered by the name in
 * MaQueryParam, taking a raw Page.
 */
package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.param.MaQueryParam;
import cn.com.ixvolio.rabase.entity.po.Ma;
import cn.com.ixvolio.rabase.entity.vo.MaVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

public interface IMaService extends IVoService<Ma, MaVo> {
    IPage<MaVo> query(Page page, MaQueryParam param);
}
