// Stand-in for the maker's unpublished base library (com.tzj.http.util.UtilJSON), replaced from its
// callers.
package com.tzj.http.util;

import com.alibaba.fastjson.JSON;

public class UtilJSON {

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }
}
