/*
 * Contract for BaseType rows over IService; no paging is declared, so reads go by id or through
 * listBaseType with a caller-built QueryWrapper.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.po.BaseType;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.List;

public interface IBaseTypeService extends IService<BaseType> {

    boolean batchRemoveBaseType(List<String> ids);

    boolean createBaseType(BaseType e);

    BaseType getBaseTypeById(String id);

    List<BaseType> listBaseType(QueryWrapper<BaseType> queryWrapper);

    /**
     * The caller's UpdateWrapper carries the update conditions.
     */
    boolean modifyBaseType(BaseType e, UpdateWrapper<BaseType> updateWrapper);

    boolean removeBaseType(String id);
}
