/*
 * Formats bytes as lowercase hex without separators, so 0A FF gives "0aff".
 */
package com.springboot.cloud.common.core.util;

import java.util.HexFormat;

public final class StringUtils {
    private StringUtils() {
    }

    public static String bytesToHex(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }
}
