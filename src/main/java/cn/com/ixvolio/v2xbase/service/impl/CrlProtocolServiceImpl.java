/*
 * Spring service for CrlProtocol records that converts forms to entities with toPo and wraps write
 * outcomes in Result objects for the caller. Paging is done on the entity, and each record is then
 * copied into a CrlProtocolVo.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.dao.CrlProtocolMapper;
import cn.com.ixvolio.v2xbase.entity.form.CrlProtocolForm;
import cn.com.ixvolio.v2xbase.entity.po.CrlProtocol;
import cn.com.ixvolio.v2xbase.entity.vo.CrlProtocolVo;
import cn.com.ixvolio.v2xbase.service.ICrlProtocolService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.springboot.cloud.common.core.entity.vo.Result;
import java.util.List;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class CrlProtocolServiceImpl extends ServiceImpl<CrlProtocolMapper, CrlProtocol> implements ICrlProtocolService {

    @Override
    public Result createCrlProtocol(CrlProtocolForm form) {
        CrlProtocol crlProtocol = form.toPo(CrlProtocol.class);
        save(crlProtocol);
        // After save, the entity carries the id assigned by the insert, and that id is returned in
        // the Result.
        return Result.success(crlProtocol.getId());
    }

    @Override
    public CrlProtocol getCrlProtocolById(String id) {
        return getById(id);
    }

    @Override
    public Result modifyCrlProtocol(String id, CrlProtocolForm form) {
        // updateById targets the id passed to toPo together with the form. Its boolean is not
        // checked, so the Result is success whether or not a row matched.
        updateById(form.toPo(id, CrlProtocol.class));
        return Result.success();
    }

    @Override
    public IPage<CrlProtocolVo> pageCrlProtocol(Page<CrlProtocolVo> page, QueryWrapper<CrlProtocol> queryWrapper) {
        // The mapper pages entities, so a new entity Page is built with the caller's current and
        // size. convert keeps the totals and paging fields and copies same-named properties of
        // each record into a CrlProtocolVo. The caller's own page object is not filled.
        return page(new Page<CrlProtocol>(page.getCurrent(), page.getSize()), queryWrapper).convert(p -> {
            CrlProtocolVo vo = new CrlProtocolVo();
            BeanUtils.copyProperties(p, vo);
            return vo;
        });
    }

    @Override
    public Result removeCrlProtocolbyService(String id) {
        removeById(id);
        // removeById's boolean is ignored, so an id with no row still gives success.
        return Result.success();
    }

    @Override
    public Result removeCrlProtocolsByService(List<String> ids) {
        removeByIds(ids);
        return Result.success();
    }
}
