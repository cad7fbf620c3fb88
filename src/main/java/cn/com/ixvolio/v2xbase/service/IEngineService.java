/*
 * Contract for Engine rows over IService, with filtered paging, wrapper-driven updates and a
 * no-argument boolean check.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.po.Engine;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.List;

public interface IEngineService extends IService<Engine> {

    boolean batchRemoveEngine(List<String> ids);

    boolean createEngine(Engine engine);

    /**
     * Pages Engine rows with a caller-built QueryWrapper.
     */
    IPage<Engine> getEngineByCondition(Page<Engine> page, QueryWrapper<Engine> queryWrapper);

    Engine getEngineById(String id);

    boolean isEngineCardHas();

    /**
     * The UpdateWrapper carries the update conditions for the given engine values.
     */
    boolean modifyEngine(Engine engine, UpdateWrapper<Engine> updateWrapper);

    boolean removeEngine(String id);
}
