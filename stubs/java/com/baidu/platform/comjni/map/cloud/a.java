// Stand-in for the Baidu Map SDK's cloud-search class a (com.baidu.platform.comjni.map.cloud.a):
// only the members b.java uses (h the last result, g the handler results are posted to).
package com.baidu.platform.comjni.map.cloud;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class a {
    String h;
    final Handler g;

    a(Handler g) {
        this.g = g;
    }

    /** Whether the caller is already on g's thread. */
    boolean a() {
        return Looper.myLooper() == g.getLooper();
    }

    void f(int error) {
        Log.w("cloud", "cloud search failed: " + error);
    }

    void f(String result) {
        Log.i("cloud", "cloud search result: " + result);
    }
}
