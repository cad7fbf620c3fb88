/*
 * MyBatis-Plus mapper for ra_group whose view reads go through RaMapper's raGroupVo result map,
 * giving RaGroupVo with its nested certificate parts.
 */
package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.RaGroup;
import cn.com.ixvolio.rabase.entity.vo.RaGroupVo;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface RaGroupMapper extends VoMapper<RaGroup, RaGroupVo> {
    @Select("select * from ra_group where id = #{id}")
    @ResultMap("cn.com.ixvolio.rabase.dao.RaMapper.raGroupVo")
    RaGroupVo getVo(String id);

    /**
     * The wrapper's segment is spliced in as SQL text after the table name; with no conditions
     * every ra_group row is paged.
     */
    @Select("select * from ra_group ${ew.customSqlSegment}")
    @ResultMap("cn.com.ixvolio.rabase.dao.RaMapper.raGroupVo")
    IPage<RaGroupVo> pageVo(IPage<RaGroupVo> page, @Param("ew") Wrapper<RaGroup> wrapper);
}
