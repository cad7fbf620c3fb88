package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2x.crl.NativeCrl;
import cn.com.ixvolio.v2xbase.dao.CrlRevokeMapper;
import cn.com.ixvolio.v2xbase.entity.po.CrlRevoke;
import cn.com.ixvolio.v2xbase.entity.po.Hostcstore;
import cn.com.ixvolio.v2xbase.entity.vo.CrlRevokeVo;
import cn.com.ixvolio.v2xbase.service.ICrlRevokeService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.List;
import org.springframework.stereotype.Service;

@Service
public class CrlRevokeServiceImpl extends ServiceImpl<CrlRevokeMapper, CrlRevoke> implements ICrlRevokeService {

    @Override
    public boolean createCrlRevoke(CrlRevoke crlRevoke) {
        throw new UnsupportedOperationException("see issue 7");
    }

    @Override
    public CrlRevoke getCrlById(String id) {
        return getById(id);
    }

    @Override
    public IPage<CrlRevokeVo> getCrlRevoke(Page<CrlRevokeVo> page, QueryWrapper<CrlRevoke> queryWrapper) {
        throw new UnsupportedOperationException("see issue 7");
    }

    @Override
    public List<CrlRevoke> getCrlsByIds(List<String> ids) {
        return listByIds(ids);
    }

    @Override
    public NativeCrl getNativeCrl(boolean all) {
        throw new UnsupportedOperationException("see issue 7");
    }

    @Override
    public List<byte[]> getSecCrl() {
        throw new UnsupportedOperationException("see issue 7");
    }

    @Override
    public byte[] parseCrl(List<Hostcstore> crts, String crl, boolean verify) {
        throw new UnsupportedOperationException("see issue 7");
    }

    @Override
    public boolean removeCrl(String id) {
        return removeById(id);
    }

    @Override
    public boolean removeCrls(List<String> ids) {
        return removeByIds(ids);
    }
}
