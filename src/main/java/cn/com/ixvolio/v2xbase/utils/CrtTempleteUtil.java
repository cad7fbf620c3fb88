/*
 * Replaces the id-only permission entries of a certificate template view with the full rows loaded
 * from the database, each copied into a fresh view object.
 */
package cn.com.ixvolio.v2xbase.utils;

import cn.com.ixvolio.v2xbase.entity.po.AppPsidSsp;
import cn.com.ixvolio.v2xbase.entity.vo.AppPsidSspVo;
import cn.com.ixvolio.v2xbase.entity.vo.CertTemplateVo;
import cn.com.ixvolio.v2xbase.service.IHostcstoreService;
import com.baomidou.mybatisplus.extension.toolkit.Db;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.beans.BeanUtils;

public class CrtTempleteUtil {
    public static void parseTemplate(CertTemplateVo vo, IHostcstoreService hostcstoreService) {
        // Null views and empty or missing permission lists are left as they are.
        if (vo == null || vo.getAppPermissions() == null || vo.getAppPermissions().isEmpty()) {
            return;
        }
        List<String> ids = vo.getAppPermissions().stream().map(AppPsidSspVo::getId).collect(Collectors.toList());
        // Ids that match no row drop out of the new list.
        vo.setAppPermissions(Db.listByIds(ids, AppPsidSsp.class).stream().map(p -> {
            AppPsidSspVo v = new AppPsidSspVo();
            BeanUtils.copyProperties(p, v);
            return v;
        }).collect(Collectors.toList()));
    }
}
