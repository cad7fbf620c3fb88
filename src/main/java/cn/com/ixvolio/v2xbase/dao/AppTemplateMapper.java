/*
 * Mapper for app templates that adds paged and list view queries, each row carrying the name of
 * its app type.
 */
package cn.com.ixvolio.v2xbase.dao;

import cn.com.ixvolio.v2xbase.entity.po.AppTemplate;
import cn.com.ixvolio.v2xbase.entity.vo.AppTemplateVo;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import java.util.List;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface AppTemplateMapper extends BaseMapper<AppTemplate> {
    /**
     * The left join keeps templates with no matching type, whose app_type_name is then null.
     * Wrapper conditions are appended after the join, so column names shared by a and t must be
     * qualified.
     */
    String VO = "select a.*, t.name app_type_name from app_template a left join app_type_template t on t.id = a.app_type_id ${ew.customSqlSegment}";

    @Select(VO)
    IPage<AppTemplateVo> pageVo(IPage<AppTemplateVo> page, @Param("ew") Wrapper<AppTemplate> wrapper);

    @Select(VO)
    List<AppTemplateVo> listVo(@Param("ew") Wrapper<AppTemplate> wrapper);
}
