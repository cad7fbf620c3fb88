/*
 * Spring service for data type templates. Writes use the inherited MyBatis-Plus methods on the
 * entity, and reads go through the mapper's listVo and pageVo queries, which return
 * DataTypeTemplateVo. Callers supply the wrappers for updates and paging. BaseTypeServiceImpl
 * counts rows here by base_type_id before it allows a base type to be deleted.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.DataTypeTemplateMapper;
import cn.com.ixvolio.v2xbase.entity.po.DataTypeTemplate;
import cn.com.ixvolio.v2xbase.entity.vo.DataTypeTemplateVo;
import cn.com.ixvolio.v2xbase.service.IDataTypeTemplateService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.springframework.stereotype.Service;

@Service
public class DataTypeTemplateServiceImpl extends ServiceImpl<DataTypeTemplateMapper, DataTypeTemplate>
        implements IDataTypeTemplateService {

    @Override
    public boolean batchRemoveDataTypeTemplate(List<String> ids) {
        return removeByIds(ids);
    }

    @Override
    public boolean createDataTypeTemplate(DataTypeTemplate e) {
        return save(e);
    }

    @Override
    public DataTypeTemplateVo getDataTypeTemplateById(String id) {
        // Filters listVo by the unqualified id column and returns the first row, or null when the
        // id does not exist.
        return baseMapper.listVo(new QueryWrapper<DataTypeTemplate>().eq("id", id)).stream().findFirst().orElse(null);
    }

    @Override
    public boolean modifyDataTypeTemplate(DataTypeTemplate e, UpdateWrapper<DataTypeTemplate> updateWrapper) {
        // Rows matched by updateWrapper receive the entity's non-null fields under MyBatis-Plus
        // defaults.
        return update(e, updateWrapper);
    }

    @Override
    public IPage<DataTypeTemplateVo> pageDataTypeTemplate(Page<DataTypeTemplateVo> page,
                                                          QueryWrapper<DataTypeTemplate> queryWrapper) {
        // The wrapper's conditions are applied inside the mapper's own VO query, so its column
        // names must match that query.
        return baseMapper.pageVo(page, queryWrapper);
    }

    @Override
    public boolean removeDataTypeTemplate(String id) {
        return removeById(id);
    }
}
