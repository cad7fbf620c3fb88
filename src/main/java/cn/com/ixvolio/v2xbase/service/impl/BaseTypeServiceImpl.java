package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.BaseTypeMapper;
import cn.com.ixvolio.v2xbase.entity.po.BaseType;
import cn.com.ixvolio.v2xbase.service.IBaseTypeService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.springframework.stereotype.Service;

@Service
public class BaseTypeServiceImpl extends ServiceImpl<BaseTypeMapper, BaseType> implements IBaseTypeService {

    @Override
    public boolean batchRemoveBaseType(List<String> ids) {
        throw new UnsupportedOperationException("see issue 8");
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
        return list(queryWrapper);
    }

    @Override
    public boolean modifyBaseType(BaseType e, UpdateWrapper<BaseType> updateWrapper) {
        return update(e, updateWrapper);
    }

    @Override
    public boolean removeBaseType(String id) {
        throw new UnsupportedOperationException("see issue 8");
    }
}
