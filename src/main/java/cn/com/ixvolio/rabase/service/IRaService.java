/*
 * Ra service combining IService's CRUD over Ra with reads that return RaVo; add and getDefault
 * declare Exception, so callers must catch it, and query pages Ra but yields RaVo.
 */
package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.form.RaForm;
import cn.com.ixvolio.rabase.entity.param.RaQueryParam;
import cn.com.ixvolio.rabase.entity.po.Ra;
import cn.com.ixvolio.rabase.entity.vo.RaVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.springboot.cloud.common.core.entity.vo.Result;
import java.util.List;

public interface IRaService extends IService<Ra> {
    RaVo get(String id);

    boolean add(RaForm raForm) throws Exception;

    IPage<RaVo> query(Page<Ra> page, RaQueryParam raQueryParam);

    boolean update(String id, RaForm raForm);

    boolean delete(String id);

    boolean batchDelete(List<String> ids);

    /**
     * Returns the framework Result rather than a boolean, so parse outcomes travel back as a
     * result object.
     */
    Result parseRALicences(String licences);

    RaVo getDefault() throws Exception;
}
