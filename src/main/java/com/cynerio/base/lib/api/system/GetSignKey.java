/*
 * Fetches the salt for MD5 signing and stores it in the shared BaseLibConfig.key. The constructor
 * clears that key and sets the cache mode. init then posts the request: on success it saves
 * md5Key, and in either case it tells the caller's callback that the request has finished.
 */
package com.cynerio.base.lib.api.system;

import com.cynerio.base.lib.env.BaseLibConfig;
import com.cynerio.base.lib.http.BaseHttp;
import com.cynerio.base.lib.http.CallBack;
import com.tzj.http.cache.CacheType;
import com.tzj.http.callback.IHttpCallBack;
import com.tzj.http.response.IResponse;

import okhttp3.Call;

/**
 * 获得MD5加密方法支持key
 */
public class GetSignKey extends BaseHttp
{
    public GetSignKey()
    {
        // Clears the shared key before the request is sent. If the request then fails,
        // BaseLibConfig.key stays null.
        BaseLibConfig.key = null;
        // Sets the cache mode to CacheType.USER_CACHE_AND_RESPONSE.
        cacheType(CacheType.USER_CACHE_AND_RESPONSE);
    }

    public static class Rsp
    {

        /**
         * md5盐
         */
        private String md5Key;

        public String getMd5Key()
        {
            return md5Key;
        }

        public void setMd5Key(String md5Key)
        {
            this.md5Key = md5Key;
        }
    }

    public static void init(IHttpCallBack callBack)
    {
        new GetSignKey().post(new CallBack<Rsp>(null)
        {
            @Override
            public void onSuccess(Call call, IResponse<Rsp> response)
            {
                // Reads the private field md5Key directly, which Java allows because Rsp is nested
                // in this class.
                BaseLibConfig.key = response.body().md5Key;
            }

            @Override
            public void onFinish()
            {
                // Calls the base finish handling first, then the caller's onFinish, which runs
                // whether the request succeeded or failed.
                super.onFinish();
                callBack.onFinish();
            }
        });
    }
}
