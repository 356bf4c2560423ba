// Stand-in for the maker's unpublished base library (com.tzj.baselib.utils.UtilDate), replaced from
// its callers.
package com.tzj.baselib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilDate {

    public static String currentDate(String pattern) {
        return toStr(new Date(), pattern);
    }

    /**
     * 解析失败返回 null
     */
    public static Date toDate(String text, String pattern) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String toStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
