package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCsr;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.v2xbase.dao.HostcstoreMapper;
import cn.com.ixvolio.v2xbase.entity.form.V2XCsrForm;
import cn.com.ixvolio.v2xbase.entity.po.Hostcstore;
import cn.com.ixvolio.v2xbase.entity.vo.CsrVo;
import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import cn.com.ixvolio.v2xbase.service.IHostcstoreService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.springboot.cloud.common.core.entity.vo.Result;
import java.io.IOException;
import java.util.List;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class HostcstoreServiceImpl extends ServiceImpl<HostcstoreMapper, Hostcstore> implements IHostcstoreService {

    @Override
    public Hostcstore addHostcstoreFromlincense(String pem) throws Exception {
        throw new UnsupportedOperationException("see issue 6");
    }

    @Override
    public boolean batchRemoveHostcstore(List<String> ids) {
        return removeByIds(ids);
    }

    @Override
    public boolean batchRemoveHostcstoreCsr(List<String> ids) {
        return removeByIds(ids);
    }

    @Override
    public Result createByPem(String pem, String key, String encKey, int certType) throws Exception {
        throw new UnsupportedOperationException("see issue 6");
    }

    @Override
    public byte[] createCsrFromCsr(CcsaCsr csr, CcsaPK pk, int certIdLength) throws Exception {
        throw new UnsupportedOperationException("see issue 6");
    }

    @Override
    public boolean createHostcstore(Hostcstore hostcstore) {
        return save(hostcstore);
    }

    @Override
    public Result createSelfCrt(V2XCsrForm form) {
        throw new UnsupportedOperationException("see issue 6");
    }

    @Override
    public Result createWithEncKey(MultipartFile file, MultipartFile key, String password, MultipartFile encKey,
                                   String encPassword, int certType) throws IOException {
        throw new UnsupportedOperationException("see issue 6");
    }

    @Override
    public Result createv2xCsr(V2XCsrForm form) {
        throw new UnsupportedOperationException("see issue 6");
    }

    @Override
    public HostcstoreVo getOnline() throws Exception {
        throw new UnsupportedOperationException("see issue 6");
    }

    @Override
    public List<HostcstoreVo> getOnlineList() throws Exception {
        throw new UnsupportedOperationException("see issue 6");
    }

    @Override
    public List<Hostcstore> getV2XCrt() {
        return list(new QueryWrapper<Hostcstore>().eq("type", 0).eq("cert_type", 1));
    }

    @Override
    public IPage<CsrVo> pageCsr(Page<CsrVo> page, QueryWrapper<Hostcstore> queryWrapper) {
        throw new UnsupportedOperationException("see issue 6");
    }

    @Override
    public Result pageList(Page<HostcstoreVo> page) throws Exception {
        throw new UnsupportedOperationException("see issue 6");
    }

    @Override
    public Result pageListCert(Page<HostcstoreVo> page) throws Exception {
        throw new UnsupportedOperationException("see issue 6");
    }

    @Override
    public Result pageListHasPrivk(Page<HostcstoreVo> page) throws Exception {
        throw new UnsupportedOperationException("see issue 6");
    }

    @Override
    public Hostcstore queryHostcstoreById(String id) {
        return getById(id);
    }

    @Override
    public boolean removeHostcstore(String id) {
        return removeById(id);
    }

    @Override
    public boolean removeHostcstoreCsr(String id) {
        return removeById(id);
    }

    @Override
    public boolean resetOnline() {
        return update(new UpdateWrapper<Hostcstore>().set("online", false));
    }

    @Override
    public boolean updateOnline(String id) {
        throw new UnsupportedOperationException("see issue 6");
    }
}
