// Stand-in for the maker's Baidu push set-up (com.tzj.bd.push.BdPushApplication): there is no push
// service here, so no notification ever arrives.
package com.tzj.bd.push;

import android.app.Application;
import android.util.Log;

public class BdPushApplication {

    public static void init(Application app, Object config) {
        Log.i("BdPush", "push stand-in: no push service");
    }
}
