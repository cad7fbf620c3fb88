/*
 * Ra group service: CRUD and view reads through IVoService, plus a name-filtered paged query over
 * RaGroupVo using a raw Page.
 */
package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.param.RaGroupQueryParam;
import cn.com.ixvolio.rabase.entity.po.RaGroup;
import cn.com.ixvolio.rabase.entity.vo.RaGroupVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

public interface IRaGroupService extends IVoService<RaGroup, RaGroupVo> {
    IPage<RaGroupVo> query(Page page, RaGroupQueryParam param);
}
