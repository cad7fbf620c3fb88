/*
 * La group service with IVoService CRUD and view reads, a name-filtered paged query, and a lookup
 * of the group linked to a given ra id.
 */
package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.param.LaGroupQueryParam;
import cn.com.ixvolio.rabase.entity.po.LaGroup;
import cn.com.ixvolio.rabase.entity.vo.LaGroupVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

public interface ILaGroupService extends IVoService<LaGroup, LaGroupVo> {
    IPage<LaGroupVo> query(Page page, LaGroupQueryParam param);

    LaGroupVo getByRaId(String raId);
}
