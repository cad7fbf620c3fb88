/*
 * Mapper for data type templates that adds paged and list view queries, each row carrying the name
 * of its base type.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.DataTypeTemplate;
import cn.com.ixvolio.v2xbase.entity.vo.DataTypeTemplateVo;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import java.util.List;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface DataTypeTemplateMapper extends BaseMapper<DataTypeTemplate> {
    /**
     * The join is wrapped in a subquery aliased v so wrapper conditions and ordering can use bare
     * column names, base_type_name included, with no table prefix.
     */
    String VO = "select * from (select d.*, b.name base_type_name from data_type_template d left join base_type b on b.id = d.base_type_id) v ${ew.customSqlSegment}";

    @Select(VO)
    IPage<DataTypeTemplateVo> pageVo(IPage<DataTypeTemplateVo> page, @Param("ew") Wrapper<DataTypeTemplate> wrapper);

    @Select(VO)
    List<DataTypeTemplateVo> listVo(@Param("ew") Wrapper<DataTypeTemplate> wrapper);
}
