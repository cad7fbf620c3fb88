/*
 * CRUD and paging contract for AppSsp rows over MyBatis-Plus IService, with an explicit add
 * besides the inherited save.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.param.AppSspQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.AppSsp;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.Set;

public interface IAppSspSerivce extends IService<AppSsp> {

    boolean add(AppSsp e);

    /**
     * Takes a Set, so duplicate ids collapse before removal.
     */
    boolean batchRemoveAppSsp(Set<String> ids);

    AppSsp getAppSspById(String id);

    boolean modifyAppSsp(AppSsp e);

    /**
     * Takes a typed query param instead of a wrapper, so filter rules sit in the implementation.
     */
    IPage<AppSsp> pageAppSsp(Page<AppSsp> page, AppSspQueryParam param);

    boolean removeAppSsp(String id);
}
