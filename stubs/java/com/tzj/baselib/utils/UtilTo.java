// Stand-in for the maker's unpublished base library (com.tzj.baselib.utils.UtilTo), replaced from
// its callers.
package com.tzj.baselib.utils;

import java.text.DecimalFormat;

public class UtilTo {

    /**
     * 金额，最多两位小数：12.5 为 "12.5"，12.0 为 "12"
     */
    public static String format(double value) {
        return new DecimalFormat("0.##").format(value);
    }
}
