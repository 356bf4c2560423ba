/*
 * Base callback that turns each raw OkHttp response into a BaseResponse, parses it as JSON and
 * passes it to fillBody, so subclasses receive responses already parsed into T.
 */
package com.cynerio.base.lib.http;

import com.tzj.http.callback.LibCallBack;
import com.tzj.http.platform.IPlatformHandler;
import com.tzj.http.response.IResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CallBack<T> extends LibCallBack<T> {

    public CallBack(IPlatformHandler handler) {
        super(handler);
    }

    @Override
    public IResponse response(Response response) throws IOException {
        return fillBody(new BaseResponse<T>(response).jsonResponse());
    }

    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
    }
}
