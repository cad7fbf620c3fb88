/*
 * Parses hex text of either case to bytes. Odd length or non-hex characters throw.
 */
package cn.com.ixvolio.v2xbase.utils;

import java.util.HexFormat;

public class HexStringUtil {

    public static byte[] toByteArray(String hex) {
        return HexFormat.of().parseHex(hex);
    }
}
