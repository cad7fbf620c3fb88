/*
 * Service for pgconfig rows: IService CRUD plus add, a name-filtered paged query and update, whose
 * implementation also clears the ra cache.
 */
package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.param.PgConfigQueryParam;
import cn.com.ixvolio.rabase.entity.po.PgConfig;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

public interface IPgConfigService extends IService<PgConfig> {
    boolean add(PgConfig pgConfig);

    IPage<PgConfig> query(Page page, PgConfigQueryParam param);

    boolean update(PgConfig pgConfig);
}
