// Stand-in for the Baidu Map SDK's HttpClient (com.baidu.mapapi.http.HttpClient): only the result
// callback and error states that com/baidu/platform/comjni/map/cloud/b.java uses.
package com.baidu.mapapi.http;

public class HttpClient {

    public enum HttpStateError {
        NETWORK_ERROR,
        SERVER_ERROR
    }

    public static abstract class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError state);
    }
}
