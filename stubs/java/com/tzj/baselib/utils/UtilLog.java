// Stand-in for the maker's unpublished base library (com.tzj.baselib.utils.UtilLog), replaced from
// its callers: a debug log.
package com.tzj.baselib.utils;

import android.util.Log;

public class UtilLog {

    public static void test(String msg) {
        Log.d("test", String.valueOf(msg));
    }
}
