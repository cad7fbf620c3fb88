/*
 * Mapper for the ra table; the other mappers' @ResultMap ids point into this interface's
 * namespace, so those result maps and the SQL for these unannotated methods share it.
 */
package cn.com.ixvolio.rabase.dao;

import cn.com.ixvolio.rabase.entity.po.Ra;
import cn.com.ixvolio.rabase.entity.vo.RaVo;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import org.apache.ibatis.annotations.Param;

public interface RaMapper extends BaseMapper<Ra> {
    IPage<RaVo> pageRaVo(Page<Ra> page, @Param("ew") QueryWrapper<Ra> wrapper);

    RaVo queryRaVo(@Param("ew") QueryWrapper<Ra> wrapper);

    RaVo queryRaVoDefault();

    /**
     * Returns the number of rows the statement changed, as MyBatis does for update statements.
     */
    int updateDefault();
}
