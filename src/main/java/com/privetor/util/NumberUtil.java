package com.privetor.util;

/** A number without trailing zeros, at most two decimals. */
public class NumberUtil {

    public static String format(float f) {
        return StringUtil.formatNumber(f);
    }
}
