/*
 * Builds POST requests to the configured HTTP URL. The parameters from mapBody, after replaceMap,
 * become JSON, which is wrapped in BaseParams together with methed(). The method name plus that
 * JSON forms the cache key, so okBody must run before cacheKey gives a value.
 */
package com.cynerio.base.lib.http;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.cynerio.base.lib.api.BaseParams;
import com.cynerio.base.lib.env.BaseLibConfig;
import com.tzj.baselib.utils.UtilLog;
import com.tzj.http.callback.IHttpCallBack;
import com.tzj.http.request.BaseLibHttp;
import com.tzj.http.util.UtilJSON;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Keep
public class BaseHttp extends BaseLibHttp {

    /**
     * Marked so that fastjson does not serialize it.
     */
    @JSONField(serialize = false)
    protected String key;
    /**
     * Captured when the object is built, so a session set later is not seen by a request that
     * already exists.
     */
    public String sessionId = BaseLibConfig.getSessionId();

    @Override
    public String url() {
        return BaseLibConfig.getHttpUrl();
    }

    @Override
    public RequestBody okBody() {
        MediaType mediaType = MediaType.parse(contentType());
        String json = UtilJSON.toJson(replaceMap(mapBody()));
        // For a method named getX and the body {"a":1}, the key becomes getX:{"a":1}.
        key = methed() + ":" + json;
        UtilLog.test(methed() + "----" + json);
        return RequestBody.create(mediaType, createBaseParams(json).toString());
    }

    protected BaseParams createBaseParams(String bizContent) {
        return new BaseParams(methed(),bizContent);
    }

    @Override
    public String cacheKey() {
        return key;
    }

    @Override
    public void post(IHttpCallBack callBack) {
        UtilLog.test(url() + "--" + methed());
        super.post(callBack);
    }
}
