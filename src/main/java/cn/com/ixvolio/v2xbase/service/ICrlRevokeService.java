/*
 * Contract for stored CRLs: CRUD over CrlRevoke rows, pages as CrlRevokeVo, and reads that return
 * a NativeCrl or raw byte arrays.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2x.crl.NativeCrl;
import cn.com.ixvolio.v2xbase.entity.po.CrlRevoke;
import cn.com.ixvolio.v2xbase.entity.po.Hostcstore;
import cn.com.ixvolio.v2xbase.entity.vo.CrlRevokeVo;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.List;

public interface ICrlRevokeService extends IService<CrlRevoke> {

    boolean createCrlRevoke(CrlRevoke crlRevoke);

    CrlRevoke getCrlById(String id);

    /**
     * The page is typed to CrlRevokeVo, which leaves out the crl text, while the QueryWrapper
     * filters CrlRevoke columns.
     */
    IPage<CrlRevokeVo> getCrlRevoke(Page<CrlRevokeVo> page, QueryWrapper<CrlRevoke> queryWrapper);

    List<CrlRevoke> getCrlsByIds(List<String> ids);

    /**
     * The boolean argument selects between two modes of building the NativeCrl.
     */
    NativeCrl getNativeCrl(boolean all);

    List<byte[]> getSecCrl();

    /**
     * Takes Hostcstore rows, the crl string and a verify flag, and returns a byte array.
     */
    byte[] parseCrl(List<Hostcstore> crts, String crl, boolean verify);

    boolean removeCrl(String id);

    boolean removeCrls(List<String> ids);
}
