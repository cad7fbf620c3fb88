/*
 * CRUD and paging contract for AppPsidSsp rows over MyBatis-Plus IService; no add is declared, so
 * inserts use the inherited save.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.param.AppPsidSspQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.AppPsidSsp;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.Set;

public interface IAppPsidSspService extends IService<AppPsidSsp> {

    /**
     * Takes a Set of ids, so a repeated id is passed once.
     */
    boolean batchRemoveAppPsidSsp(Set<String> ids);

    AppPsidSsp getAppPsidSspById(String id);

    boolean modifyAppPsidSsp(AppPsidSsp e);

    /**
     * Filtering is driven by AppPsidSspQueryParam rather than a caller-built wrapper.
     */
    IPage<AppPsidSsp> pageAppPsidSsp(Page<AppPsidSsp> page, AppPsidSspQueryParam param);

    boolean removeAppPsidSsp(String id);
}
