/*
 * MyBatis-Plus mapper for the ma table, adding id and paged reads that RaMapper's maVo result map
 * turns into MaVo with its certificate.
 */
package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.Ma;
import cn.com.ixvolio.rabase.entity.vo.MaVo;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface MaMapper extends VoMapper<Ma, MaVo> {
    @Select("select * from ma where id = #{id}")
    @ResultMap("cn.com.ixvolio.rabase.dao.RaMapper.maVo")
    MaVo getVo(String id);

    /**
     * The wrapper's conditions and ordering are spliced after the table name; an empty wrapper
     * pages all ma rows.
     */
    @Select("select * from ma ${ew.customSqlSegment}")
    @ResultMap("cn.com.ixvolio.rabase.dao.RaMapper.maVo")
    IPage<MaVo> pageVo(IPage<MaVo> page, @Param("ew") Wrapper<Ma> wrapper);
}
