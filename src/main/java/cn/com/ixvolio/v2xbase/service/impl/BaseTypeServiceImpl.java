/*
 * Spring service for base types that refuses to delete a base type still referenced by a data type
 * template; it counts DataTypeTemplate rows by base_type_id before removal. Single and batch
 * deletes share the guard, while create, read, list and update delegate to MyBatis-Plus with
 * caller-built wrappers.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.BaseTypeMapper;
import cn.com.ixvolio.v2xbase.dao.DataTypeTemplateMapper;
import cn.com.ixvolio.v2xbase.entity.po.BaseType;
import cn.com.ixvolio.v2xbase.entity.po.DataTypeTemplate;
import cn.com.ixvolio.v2xbase.exception.BusinessException;
import cn.com.ixvolio.v2xbase.service.IBaseTypeService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BaseTypeServiceImpl extends ServiceImpl<BaseTypeMapper, BaseType> implements IBaseTypeService {
    @Autowired
    private DataTypeTemplateMapper dataTypeTemplateMapper;

    @Override
    public boolean batchRemoveBaseType(List<String> ids) {
        // If any id in the list is referenced, a BusinessException aborts the whole batch before
        // anything is removed.
        if (dataTypeTemplateMapper.selectCount(new QueryWrapper<DataTypeTemplate>().in("base_type_id", ids)) > 0) {
            throw new BusinessException("基础类型下还有数据类型，不能删除");
        }
        return removeByIds(ids);
    }

    @Override
    public boolean createBaseType(BaseType e) {
        return save(e);
    }

    @Override
    public BaseType getBaseTypeById(String id) {
        return getById(id);
    }

    @Override
    public List<BaseType> listBaseType(QueryWrapper<BaseType> queryWrapper) {
        // The caller's wrapper decides filtering and ordering; the results are returned unpaged.
        return list(queryWrapper);
    }

    @Override
    public boolean modifyBaseType(BaseType e, UpdateWrapper<BaseType> updateWrapper) {
        return update(e, updateWrapper);
    }

    @Override
    public boolean removeBaseType(String id) {
        // Delegating keeps the dependency check in one place. A null id fails in List.of.
        return batchRemoveBaseType(List.of(id));
    }
}
