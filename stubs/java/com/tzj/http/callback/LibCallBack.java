// Stand-in for the maker's unpublished base library (com.tzj.http.callback.LibCallBack), replaced
// from its callers: the body type T is read from the subclass's type argument.
package com.tzj.http.callback;

import com.alibaba.fastjson.JSON;
import com.tzj.http.platform.IPlatformHandler;
import com.tzj.http.response.HttpResponse;
import com.tzj.http.response.IListKey;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.UtilToast;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class LibCallBack<T> implements IHttpCallBack<T> {

    private IPlatformHandler handler;

    public LibCallBack(IPlatformHandler handler) {
        this.handler = handler;
    }

    @Override
    public IPlatformHandler handler() {
        return handler;
    }

    /**
     * 把 tempBody 解析为 T 放入 body()
     */
    public IResponse fillBody(IResponse response) {
        HttpResponse rsp = (HttpResponse) response;
        try {
            rsp.body(parse(rsp.tempBody(), bodyType()));
        } catch (RuntimeException e) {
            // 业务失败时的返回数据不一定是 T
            if (rsp.isOk()) throw e;
        }
        return rsp;
    }

    private Object parse(String json, Type type) {
        if (type instanceof ParameterizedType && List.class.isAssignableFrom(raw(type))) {
            Class e = raw(((ParameterizedType) type).getActualTypeArguments()[0]);
            List list = null;
            if (json != null && !json.isEmpty()) {
                if (IListKey.class.isAssignableFrom(e)) {
                    try {
                        String key = ((IListKey) e.getDeclaredConstructor().newInstance()).listKeyName();
                        json = JSON.parseObject(json).getString(key);
                    } catch (ReflectiveOperationException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
                list = JSON.parseArray(json, e);
            }
            return list == null ? new ArrayList() : list;
        }
        return JSON.parseObject(json, type);
    }

    private static Class raw(Type type) {
        if (type instanceof Class) return (Class) type;
        if (type instanceof ParameterizedType) return raw(((ParameterizedType) type).getRawType());
        return Object.class;
    }

    /**
     * 沿父类向上找到 LibCallBack 的 T；raw 使用时为 Object
     */
    private Type bodyType() {
        Map<TypeVariable, Type> args = new HashMap<>();
        for (Class c = getClass(); c != LibCallBack.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] actual = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable[] vars = c.getSuperclass().getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    Type a = actual[i];
                    args.put(vars[i], args.containsKey(a) ? args.get(a) : a);
                }
            }
        }
        Type t = args.get(LibCallBack.class.getTypeParameters()[0]);
        return t == null || t instanceof TypeVariable ? Object.class : t;
    }

    @Override
    public void onErr(Call call, IResponse<T> response) {
        UtilToast.showToast(response.msg());
    }

    @Override
    public void onNoResponse(Call call, IResponse<T> response) {
        UtilToast.showToast(response.httpMsg());
    }

    @Override
    public void onFailure(Call call, Exception e) {
        if (e != null) e.printStackTrace();
        UtilToast.showToast("网络异常");
    }

    @Override
    public void onFinish() {
    }
}
