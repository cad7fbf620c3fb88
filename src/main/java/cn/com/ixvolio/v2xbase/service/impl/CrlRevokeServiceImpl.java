/*
 * Spring service storing revocation lists as Base64 text and turning them into parsed or merged
 * NativeCrl objects. On insert it parses the CRL once to derive the issuer, time and entry-count
 * columns, and reads decode the stored Base64 back to bytes. getSecCrl selects the enabled lists,
 * which getNativeCrl merges into one. parseCrl checks an uploaded list against certificates
 * supplied by the caller before returning its encoding.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.jcee.utils.codec.binary.Base64;
import cn.com.ixvolio.v2x.crl.NativeCrl;
import cn.com.ixvolio.v2xbase.dao.CrlRevokeMapper;
import cn.com.ixvolio.v2xbase.entity.po.CrlRevoke;
import cn.com.ixvolio.v2xbase.entity.po.Hostcstore;
import cn.com.ixvolio.v2xbase.entity.vo.CrlRevokeVo;
import cn.com.ixvolio.v2xbase.service.ICrlRevokeService;
import cn.com.ixvolio.v2xbase.utils.CrtParseUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class CrlRevokeServiceImpl extends ServiceImpl<CrlRevokeMapper, CrlRevoke> implements ICrlRevokeService {


    @Override
    public boolean createCrlRevoke(CrlRevoke crlRevoke) {
        // Parsing happens before save, so a list that is not valid Base64 or not a parsable CRL
        // throws and nothing is stored.
        NativeCrl crl = NativeCrl.parse(Base64.decodeBase64(crlRevoke.getCrl()));
        // The issuer id is stored as lowercase hex; for example, bytes 0x0a 0xff become "0aff".
        crlRevoke.setIssuer(HexFormat.of().formatHex(crl.getIssuerId()));
        crlRevoke.setCrlTime(CrtParseUtil.time32(crl.getIssueTime()));
        crlRevoke.setNextUpdate(CrtParseUtil.time32(crl.getNextUpdate()));
        // entryCount is the number of revocation entries in this one list.
        crlRevoke.setEntryCount(crl.getEntries().size());
        return save(crlRevoke);
    }

    @Override
    public CrlRevoke getCrlById(String id) {
        return getById(id);
    }

    @Override
    public IPage<CrlRevokeVo> getCrlRevoke(Page<CrlRevokeVo> page, QueryWrapper<CrlRevoke> queryWrapper) {
        // Pages CrlRevoke rows with the caller's current and size, then copies the same-named
        // fields of each into a CrlRevokeVo. Paging totals carry over through convert.
        return page(new Page<CrlRevoke>(page.getCurrent(), page.getSize()), queryWrapper).convert(c -> {
            CrlRevokeVo vo = new CrlRevokeVo();
            BeanUtils.copyProperties(c, vo);
            return vo;
        });
    }

    @Override
    public List<CrlRevoke> getCrlsByIds(List<String> ids) {
        return listByIds(ids);
    }

    @Override
    public NativeCrl getNativeCrl(boolean all) {
        // Starts from an empty NativeCrl and adds each enabled list in ascending id order, so the
        // result depends only on what getSecCrl returns.
        NativeCrl crl = new NativeCrl();
        getSecCrl().forEach(crl::addCrl);
        return crl;
    }

    @Override
    public List<byte[]> getSecCrl() {
        // Only rows with status true are taken, in ascending id order. Each stored Base64 string
        // is decoded to the raw CRL bytes.
        return list(new QueryWrapper<CrlRevoke>().eq("status", true).orderByAsc("id")).stream()
                .map(c -> Base64.decodeBase64(c.getCrl())).collect(Collectors.toList());
    }

    @Override
    public byte[] parseCrl(List<Hostcstore> crts, String crl, boolean verify) {
        NativeCrl nativeCrl = NativeCrl.parse(Base64.decodeBase64(crl));
        // Without verification, the CRL is only required to parse and is returned re-encoded.
        if (!verify) {
            return nativeCrl.getEncoded();
        }
        CcsaCrt cas = null;
        // The first supplied certificate creates the CcsaCrt, and each later one is handed to
        // setCcsaCrt on that same object. That object is then the only thing the signature is
        // checked against.
        for (Hostcstore h : crts) {
            if (cas == null) {
                cas = CcsaCrt.parseCrtBytes(Base64.decodeBase64(h.getCrt()));
            } else {
                cas.setCcsaCrt(Base64.decodeBase64(h.getCrt()));
            }
        }
        // A CRL whose signature does not verify yields null rather than an exception, so callers
        // must test for null.
        return nativeCrl.isSignedBy(cas) ? nativeCrl.getEncoded() : null;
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
