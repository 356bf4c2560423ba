// Stand-in for the maker's Aliyun feedback wrapper (com.tzj.ali.feedback): the feedback service is
// not reachable here, so set-up only notes the app key.
package com.tzj.ali.feedback;

import android.app.Application;
import android.util.Log;

public class AliFeedBackApplication {

    public static void init(Application app, String appKey, String appSecret) {
        Log.i("AliFeedBack", "feedback stand-in, appKey " + appKey);
    }
}
