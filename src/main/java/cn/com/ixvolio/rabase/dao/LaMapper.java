/*
 * MyBatis-Plus mapper for the la table with a single-row and a paged view read, both shaped by
 * RaMapper's laVo result map into LaVo.
 */
package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.La;
import cn.com.ixvolio.rabase.entity.vo.LaVo;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface LaMapper extends VoMapper<La, LaVo> {
    @Select("select * from la where id = #{id}")
    @ResultMap("cn.com.ixvolio.rabase.dao.RaMapper.laVo")
    LaVo getVo(String id);

    /**
     * The wrapper's conditions and ordering are spliced after the table name; an empty wrapper
     * returns every la row.
     */
    @Select("select * from la ${ew.customSqlSegment}")
    @ResultMap("cn.com.ixvolio.rabase.dao.RaMapper.laVo")
    IPage<LaVo> pageVo(IPage<LaVo> page, @Param("ew") Wrapper<La> wrapper);
}
