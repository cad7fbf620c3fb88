/*
 * CRUD and paging contract for SspRange rows over MyBatis-Plus IService, with an explicit add
 * besides the inherited save.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.param.SspRangeQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.SspRange;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.Set;

public interface ISspRangeSerivce extends IService<SspRange> {

    boolean add(SspRange e);

    /**
     * Takes a Set, so a repeated id is passed once.
     */
    boolean batchRemoveSspRange(Set<String> ids);

    SspRange getSspRangeById(String id);

    boolean modifySspRange(SspRange e);

    /**
     * Takes a typed SspRangeQueryParam, so filter rules sit in the implementation.
     */
    IPage<SspRange> pageSspRange(Page<SspRange> page, SspRangeQueryParam param);

    boolean removeSspRange(String id);
}
