package cn.com.ixvolio.v2xbase.utils;

import com.springboot.cloud.common.core.entity.vo.Result;

public class LDAPUtil {

    public static Result testConnection(String userDn, String password, String address, String port, String baseDn) {
        throw new UnsupportedOperationException("see issue 7");
    }
}
