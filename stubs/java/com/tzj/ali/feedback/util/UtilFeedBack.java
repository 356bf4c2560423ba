// Stand-in for the maker's Aliyun feedback helper (com.tzj.ali.feedback.util.UtilFeedBack): no
// feedback service, so there is never an unread reply and opening the feedback screen shows nothing.
package com.tzj.ali.feedback.util;

import android.util.Log;

import org.json.JSONObject;

public class UtilFeedBack {

    public interface IUnreadCountCallback {
        void onSuccess(int unreadCount);

        void onError(int code, String msg);
    }

    public static void getUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(0);
    }

    public static void openActivity(JSONObject extInfo) {
        Log.i("UtilFeedBack", "feedback stand-in: no feedback screen, extInfo " + extInfo);
    }
}
