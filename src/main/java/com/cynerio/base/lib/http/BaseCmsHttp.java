/*
 * Sends content-service requests as GETs on the formed URL and uses that same URL as the cache
 * key.
 */
package com.cynerio.base.lib.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.tzj.baselib.utils.UtilLog;
import com.tzj.http.request.BaseLibHttp;

import okhttp3.Request;

public class BaseCmsHttp extends BaseLibHttp {

    @JSONField(serialize = false)
    protected String key;

    @Override
    public Request request() {
        String url = formUrl();
        UtilLog.test(key + "----" + url);
        // cacheKey returns null until request() has run; the log line above prints the previous
        // key before it is replaced.
        key = url;
        return new Request.Builder().url(url).get().build();
    }

    @Override
    public String cacheKey() {
        return key;
    }
}
