// Stand-in for the maker's unpublished base library (com.tzj.http.cache.BaseSp), replaced from its
// callers: an object kept in SharedPreferences as JSON under its class name.
package com.tzj.http.cache;

import com.alibaba.fastjson.JSON;
import com.tzj.http.HttpApplication;

public class BaseSp {

    private static final String SP = "BaseSp";

    /**
     * 保存的副本；没有保存过则返回新建的对象（保留字段初始值）
     */
    public BaseSp read() {
        String json = HttpApplication.sp(SP).getString(getClass().getName(), null);
        return JSON.parseObject(json == null ? "{}" : json, getClass());
    }

    public void save() {
        HttpApplication.sp(SP).edit().putString(getClass().getName(), JSON.toJSONString(this)).apply();
    }
}
