package cn.com.ixvolio.v2xbase.utils;

import java.util.List;

public class SM2Util {

    public static List<String> genPkcs10(String subject) {
        throw new UnsupportedOperationException("see issue 6");
    }
}
