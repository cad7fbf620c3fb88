/*
 * Spring service for Engine records that delegates CRUD and paging to MyBatis-Plus. It also
 * reports whether a configured device path exists on the host.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.EngineMapper;
import cn.com.ixvolio.v2xbase.entity.po.Engine;
import cn.com.ixvolio.v2xbase.service.IEngineService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.io.File;
import java.util.List;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class EngineServiceImpl extends ServiceImpl<EngineMapper, Engine> implements IEngineService {

    /**
     * Device path from v2x.engine-card-device, falling back to /dev/crypto when the property is
     * unset.
     */
    @Value("${v2x.engine-card-device:/dev/crypto}")
    private String cardDevice;

    @Override
    public boolean batchRemoveEngine(List<String> ids) {
        return removeByIds(ids);
    }

    @Override
    public boolean createEngine(Engine engine) {
        return save(engine);
    }

    @Override
    public IPage<Engine> getEngineByCondition(Page<Engine> page, QueryWrapper<Engine> queryWrapper) {
        return page(page, queryWrapper);
    }

    @Override
    public Engine getEngineById(String id) {
        return getById(id);
    }

    @Override
    public boolean isEngineCardHas() {
        // Only tests that the path exists and does not open it, so a node that is present but
        // unusable still reports true.
        return new File(cardDevice).exists();
    }

    @Override
    public boolean modifyEngine(Engine engine, UpdateWrapper<Engine> updateWrapper) {
        // Sets the engine's non-null fields on every row that updateWrapper matches.
        return update(engine, updateWrapper);
    }

    @Override
    public boolean removeEngine(String id) {
        return removeById(id);
    }
}
