/*
 * MyBatis-Plus mapper for the ca table, adding two reads that build CaVo objects through the caVo
 * result map kept in RaMapper's namespace.
 */
package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.Ca;
import cn.com.ixvolio.rabase.entity.vo.CaVo;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface CaMapper extends VoMapper<Ca, CaVo> {
    @Select("select * from ca where id = #{id}")
    @ResultMap("cn.com.ixvolio.rabase.dao.RaMapper.caVo")
    CaVo getVo(String id);

    /**
     * The wrapper's WHERE and ORDER BY text is spliced in as SQL, so an empty wrapper pages every
     * row.
     */
    @Select("select * from ca ${ew.customSqlSegment}")
    @ResultMap("cn.com.ixvolio.rabase.dao.RaMapper.caVo")
    IPage<CaVo> pageVo(IPage<CaVo> page, @Param("ew") Wrapper<Ca> wrapper);
}
