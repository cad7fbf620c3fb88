/*
 * Time helpers built around a fixed epoch constant and a UTC timestamp format.
 */
package com.springboot.cloud.common.core.util;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public final class DateUtil {
    public static final long EPOCH_2004_MILLIS = 1072915200000L;
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private DateUtil() {
    }

    public static long getMillisFrom2004() {
        // Returns the milliseconds elapsed since EPOCH_2004_MILLIS.
        return System.currentTimeMillis() - EPOCH_2004_MILLIS;
    }

    public static Date utcToLocal(String utc) {
        // Text in the yyyy-MM-dd HH:mm:ss layout is read as UTC, so the Date is that instant. Any
        // other layout throws.
        return Date.from(LocalDateTime.parse(utc, FORMAT).toInstant(ZoneOffset.UTC));
    }
}
