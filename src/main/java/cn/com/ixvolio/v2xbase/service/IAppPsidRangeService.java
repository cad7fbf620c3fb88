/*
 * CRUD and paging contract for AppPsidRange rows over IService; no add is declared, so inserts use
 * the inherited save.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.param.AppPsidRangeQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.AppPsidRange;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.Set;

public interface IAppPsidRangeService extends IService<AppPsidRange> {

    /**
     * Takes a Set, so each id is passed once.
     */
    boolean batchRemoveAppPsidRange(Set<String> ids);

    AppPsidRange getAppPsidRangeById(String id);

    boolean modifyAppPsidRange(AppPsidRange e);

    /**
     * AppPsidRangeServiceImpl applies a name substring and an exact psid filter, each only when
     * given.
     */
    IPage<AppPsidRange> pageAppPsidRange(Page<AppPsidRange> page, AppPsidRangeQueryParam param);

    boolean removeAppPsidRange(String id);
}
