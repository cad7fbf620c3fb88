/*
 * Contract for DataTypeTemplate rows where writes take the stored entity and reads return
 * DataTypeTemplateVo, which adds the base type name.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.po.DataTypeTemplate;
import cn.com.ixvolio.v2xbase.entity.vo.DataTypeTemplateVo;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.List;

public interface IDataTypeTemplateService extends IService<DataTypeTemplate> {

    /**
     * Takes a List of ids to remove in one call.
     */
    boolean batchRemoveDataTypeTemplate(List<String> ids);

    boolean createDataTypeTemplate(DataTypeTemplate e);

    /**
     * Returns the Vo rather than the stored entity, so the caller also gets baseTypeName.
     */
    DataTypeTemplateVo getDataTypeTemplateById(String id);

    /**
     * The caller's UpdateWrapper sets which rows receive the entity's values.
     */
    boolean modifyDataTypeTemplate(DataTypeTemplate e, UpdateWrapper<DataTypeTemplate> updateWrapper);

    /**
     * The page is typed to the Vo while the QueryWrapper filters DataTypeTemplate columns.
     */
    IPage<DataTypeTemplateVo> pageDataTypeTemplate(Page<DataTypeTemplateVo> page, QueryWrapper<DataTypeTemplate> queryWrapper);

    boolean removeDataTypeTemplate(String id);
}
