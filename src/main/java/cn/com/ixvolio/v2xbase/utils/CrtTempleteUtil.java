package cn.com.ixvolio.v2xbase.utils;

import cn.com.ixvolio.v2xbase.entity.vo.CertTemplateVo;
import cn.com.ixvolio.v2xbase.service.IHostcstoreService;

public class CrtTempleteUtil {

    public static void parseTemplate(CertTemplateVo vo, IHostcstoreService hostcstoreService) {
        throw new UnsupportedOperationException("see issue 8");
    }
}
