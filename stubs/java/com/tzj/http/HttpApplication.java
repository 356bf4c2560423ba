// Stand-in for the maker's unpublished base library (com.tzj.http.HttpApplication), replaced from
// its callers: sets up the shared OkHttp client and the storage behind BaseSp and the response cache.
package com.tzj.http;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.OkHttpClient;

public class HttpApplication {

    private static Application app;
    private static OkHttpClient client;

    public static void init(Application application) {
        app = application;
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    /**
     * 所有请求共用的 client
     */
    public static OkHttpClient client() {
        return client;
    }

    /**
     * BaseSp 和请求缓存的存储
     */
    public static SharedPreferences sp(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
