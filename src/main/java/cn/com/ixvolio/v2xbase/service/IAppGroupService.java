/*
 * CRUD and paging contract for AppGroup rows over IService; AppGroupServiceImpl maps each method
 * to one inherited call.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.param.AppGroupQueryParam;
import cn.com.ixvolio.v2xbase.entity.po.AppGroup;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.Set;

public interface IAppGroupService extends IService<AppGroup> {

    boolean add(AppGroup e);

    /**
     * Takes a Set, so a repeated id is passed only once.
     */
    boolean batchRemoveAppGroup(Set<String> ids);

    AppGroup getAppGroupById(String id);

    boolean modifyAppGroup(AppGroup e);

    /**
     * The implementation filters by a name substring only when the name is not blank, and orders
     * by id descending.
     */
    IPage<AppGroup> pageAppGroup(Page<AppGroup> page, AppGroupQueryParam param);

    boolean removeAppGroup(String id);
}
