// Stand-in for the maker's unpublished base library (com.tzj.http.request.BaseLibHttp), replaced
// from its callers: a request object whose public fields are its parameters, sent with OkHttp.
package com.tzj.http.request;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.annotation.JSONField;
import com.tzj.http.HttpApplication;
import com.tzj.http.cache.CacheType;
import com.tzj.http.callback.IHttpCallBack;
import com.tzj.http.platform.IPlatformHandler;
import com.tzj.http.response.HttpResponse;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.UtilJSON;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BaseLibHttp {

    private static final String CACHE = "HttpCache";

    private CacheType cacheType;

    public String url() {
        return null;
    }

    /**
     * 服务端方法名，即类名
     */
    public String methed() {
        return getClass().getSimpleName();
    }

    public String contentType() {
        return "application/json;charset=utf-8";
    }

    /**
     * 整个继承链上 public 的非静态字段（不含 serialize=false 的和 null 值）
     */
    public Map mapBody() {
        Map<String, Object> map = new TreeMap<>();
        for (Class c = getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                JSONField json = f.getAnnotation(JSONField.class);
                if (!Modifier.isPublic(m) || Modifier.isStatic(m) || (json != null && !json.serialize())
                        || map.containsKey(f.getName())) continue;
                try {
                    f.setAccessible(true);
                    Object value = f.get(this);
                    if (value != null) map.put(f.getName(), value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    public Map replaceMap(Map map) {
        return map;
    }

    public RequestBody okBody() {
        return RequestBody.create(MediaType.parse(contentType()), UtilJSON.toJson(replaceMap(mapBody())));
    }

    public Request request() {
        return new Request.Builder().url(url()).post(okBody()).build();
    }

    /**
     * url() + "?" + 参数
     */
    public String formUrl() {
        StringBuilder sb = new StringBuilder(url());
        char sep = '?';
        for (Object o : replaceMap(mapBody()).entrySet()) {
            Map.Entry e = (Map.Entry) o;
            try {
                sb.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
            sep = '&';
        }
        return sb.toString();
    }

    /**
     * request() 之后才有值
     */
    public String cacheKey() {
        return null;
    }

    public BaseLibHttp cacheType(CacheType type) {
        cacheType = type;
        return this;
    }

    /**
     * 解析之后、回调之前在后台线程调用，成功失败都会调用
     */
    public <T> void changeRsp(IResponse<T> response) {
    }

    public void post(IHttpCallBack callBack) {
        send(callBack, 0);
    }

    public void postDelay(IHttpCallBack callBack, int delay) {
        send(callBack, delay);
    }

    private void send(final IHttpCallBack callBack, long delay) {
        final IPlatformHandler handler = callBack.handler();
        Runnable work = new Runnable() {
            @Override
            public void run() {
                call(callBack);
            }
        };
        if (handler != null) {
            handler.execute(work, delay);
        } else if (delay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(work);
                }
            }, delay);
        } else {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(work);
        }
    }

    /**
     * 后台线程：先回调缓存，再请求网络
     */
    private void call(final IHttpCallBack callBack) {
        Call call = null;
        Result result;
        try {
            Request request = request();
            String key = cacheType == CacheType.USER_CACHE_AND_RESPONSE ? cacheKey() : null;
            call = HttpApplication.client().newCall(request);
            String cached = key == null ? null : HttpApplication.sp(CACHE).getString(key, null);
            if (cached != null) {
                try {
                    IResponse rsp = callBack.response(answer(request, 200, "cache", null, cached));
                    changeRsp(rsp);
                    if (rsp.isOk()) ui(callBack, new Result(call, rsp, Result.SUCCESS), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            result = network(callBack, call, key);
        } catch (Exception e) {
            result = new Result(call, e);
        }
        ui(callBack, result, true);
    }

    private Result network(IHttpCallBack callBack, Call call, String key) throws Exception {
        Response response = call.execute();
        if (!response.isSuccessful()) {
            response.close();
            return new Result(call, new HttpResponse(response), Result.NO_RESPONSE);
        }
        ResponseBody body = response.body();
        String text = body.string();
        response = answer(response.request(), response.code(), response.message(), response, text);
        IResponse rsp;
        try {
            rsp = callBack.response(response);
        } catch (final Exception e) {
            return new Result(call, new HttpResponse(response) {
                @Override
                public String httpMsg() {
                    return String.valueOf(e.getMessage());
                }
            }, Result.NO_RESPONSE);
        }
        changeRsp(rsp);
        if (!rsp.isOk()) return new Result(call, rsp, Result.ERR);
        if (key != null) HttpApplication.sp(CACHE).edit().putString(key, text).apply();
        return new Result(call, rsp, Result.SUCCESS);
    }

    /**
     * 读过 body 的返回重新带上 body 文本
     */
    private static Response answer(Request request, int code, String message, Response origin, String text) {
        Response.Builder builder = origin != null ? origin.newBuilder()
                : new Response.Builder().request(request).protocol(Protocol.HTTP_1_1);
        MediaType type = origin != null ? origin.body().contentType() : null;
        return builder.code(code).message(message).body(ResponseBody.create(type, text)).build();
    }

    /**
     * 在 handler 的 UI 线程回调；handler 关闭后丢弃
     */
    private static void ui(final IHttpCallBack callBack, final Result result, final boolean finish) {
        final IPlatformHandler handler = callBack.handler();
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (handler != null && handler.isClsed()) return;
                try {
                    result.deliver(callBack);
                } finally {
                    if (finish) callBack.onFinish();
                }
            }
        };
        if (handler != null) {
            handler.post(deliver);
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }

    private static class Result {
        static final int SUCCESS = 0, ERR = 1, NO_RESPONSE = 2, FAILURE = 3;
        final Call call;
        final IResponse response;
        final int type;
        Exception e;

        Result(Call call, IResponse response, int type) {
            this.call = call;
            this.response = response;
            this.type = type;
        }

        Result(Call call, Exception e) {
            this(call, null, FAILURE);
            this.e = e;
        }

        void deliver(IHttpCallBack callBack) {
            switch (type) {
                case SUCCESS:
                    callBack.onSuccess(call, response);
                    break;
                case ERR:
                    callBack.onErr(call, response);
                    break;
                case NO_RESPONSE:
                    callBack.onNoResponse(call, response);
                    break;
                default:
                    callBack.onFailure(call, e);
            }
        }
    }
}
