/*
 * Contract for CrlProtocol rows where create, modify and both removals return a Result instead of
 * a boolean, and pages come back as CrlProtocolVo without the password.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.form.CrlProtocolForm;
import cn.com.ixvolio.v2xbase.entity.po.CrlProtocol;
import cn.com.ixvolio.v2xbase.entity.vo.CrlProtocolVo;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.springboot.cloud.common.core.entity.vo.Result;
import java.util.List;

public interface ICrlProtocolService extends IService<CrlProtocol> {

    Result createCrlProtocol(CrlProtocolForm form);

    CrlProtocol getCrlProtocolById(String id);

    /**
     * The target id is passed apart from the form, so the form need not carry it.
     */
    Result modifyCrlProtocol(String id, CrlProtocolForm form);

    /**
     * The page is typed to CrlProtocolVo while the QueryWrapper filters CrlProtocol columns.
     */
    IPage<CrlProtocolVo> pageCrlProtocol(Page<CrlProtocolVo> page, QueryWrapper<CrlProtocol> queryWrapper);

    Result removeCrlProtocolbyService(String id);

    /**
     * Removes several rows by a List of ids and reports through a Result.
     */
    Result removeCrlProtocolsByService(List<String> ids);
}
