// Stand-in for the maker's unpublished base library (com.tzj.http.util.FastJson), replaced from its
// callers.
package com.tzj.http.util;

import com.alibaba.fastjson.JSON;

public class FastJson {

    public <T> T toObj(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
