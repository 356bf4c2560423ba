// Stand-in for the Baidu Map SDK's cloud-search class c (com.baidu.platform.comjni.map.cloud.c):
// hands a result to b's a on a's handler thread.
package com.baidu.platform.comjni.map.cloud;

class c implements Runnable {
    private final b callback;
    private final String result;

    c(b callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.a.f(result);
    }
}
