/*
 * MyBatis-Plus mapper for la_group whose view reads map rows through RaMapper's laGroupVo result
 * map, plus a lookup from an ra row to its group.
 */
package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.LaGroup;
import cn.com.ixvolio.rabase.entity.vo.LaGroupVo;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface LaGroupMapper extends VoMapper<LaGroup, LaGroupVo> {
    @Select("select * from la_group where id = #{id}")
    @ResultMap("cn.com.ixvolio.rabase.dao.RaMapper.laGroupVo")
    LaGroupVo getVo(String id);

    /**
     * The wrapper's condition text is inserted after the table name, so a wrapper with no
     * conditions pages the whole table.
     */
    @Select("select * from la_group ${ew.customSqlSegment}")
    @ResultMap("cn.com.ixvolio.rabase.dao.RaMapper.laGroupVo")
    IPage<LaGroupVo> pageVo(IPage<LaGroupVo> page, @Param("ew") Wrapper<LaGroup> wrapper);

    /**
     * Inner join on ra.la_group_id, so an unknown ra id, or an ra whose group row is gone, gives
     * null.
     */
    @Select("select g.* from la_group g join ra r on r.la_group_id = g.id where r.id = #{raId}")
    @ResultMap("cn.com.ixvolio.rabase.dao.RaMapper.laGroupVo")
    LaGroupVo getByRaId(String raId);
}
