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
import org.springframework.stereotype.Service;

@Service
public class CrlProtocolServiceImpl extends ServiceImpl<CrlProtocolMapper, CrlProtocol> implements ICrlProtocolService {

    @Override
    public Result createCrlProtocol(CrlProtocolForm form) {
        throw new UnsupportedOperationException("see issue 7");
    }

    @Override
    public CrlProtocol getCrlProtocolById(String id) {
        return getById(id);
    }

    @Override
    public Result modifyCrlProtocol(String id, CrlProtocolForm form) {
        throw new UnsupportedOperationException("see issue 7");
    }

    @Override
    public IPage<CrlProtocolVo> pageCrlProtocol(Page<CrlProtocolVo> page, QueryWrapper<CrlProtocol> queryWrapper) {
        throw new UnsupportedOperationException("see issue 7");
    }

    @Override
    public Result removeCrlProtocolbyService(String id) {
        throw new UnsupportedOperationException("see issue 7");
    }

    @Override
    public Result removeCrlProtocolsByService(List<String> ids) {
        throw new UnsupportedOperationException("see issue 7");
    }
}
