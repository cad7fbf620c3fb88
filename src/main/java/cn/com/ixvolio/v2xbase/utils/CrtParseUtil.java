package cn.com.ixvolio.v2xbase.utils;

import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;

public class CrtParseUtil {

    public static void parseCrt(HostcstoreVo vo) {
        throw new UnsupportedOperationException("see issue 6");
    }

    public static HostcstoreVo parseX509Crt(String pem) {
        throw new UnsupportedOperationException("see issue 6");
    }
}
