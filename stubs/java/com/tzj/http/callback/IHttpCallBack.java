// Stand-in for the maker's unpublished base library (com.tzj.http.callback.IHttpCallBack),
// replaced from its callers: what a request reports to.
package com.tzj.http.callback;

import com.tzj.http.platform.IPlatformHandler;
import com.tzj.http.response.IResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface IHttpCallBack<T> {

    /**
     * 执行请求和回调的线程，可为 null
     */
    IPlatformHandler handler();

    /**
     * 在后台线程把 okhttp 的返回转为 IResponse
     */
    IResponse response(Response response) throws IOException;

    void onSuccess(Call call, IResponse<T> response);

    void onErr(Call call, IResponse<T> response);

    void onNoResponse(Call call, IResponse<T> response);

    void onFailure(Call call, Exception e);

    /**
     * 每次请求最后调用一次
     */
    void onFinish();
}
