// Stand-in for the maker's Aliyun feedback helper (com.tzj.ali.feedback.util.UtilFeedBack): no
// feedback service, so there is no unread reply (only test code may put some in the package-private
// hook `unread`) and opening the feedback screen shows nothing.
package com.tzj.ali.feedback.util;

import android.util.Log;

import org.json.JSONObject;

public class UtilFeedBack {

    public interface IUnreadCountCallback {
        void onSuccess(int unreadCount);

        void onError(int code, String msg);
    }

    /** Replies the service holds unread; test code only. */
    static int unread;

    public static void getUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(unread);
    }

    public static void openActivity(JSONObject extInfo) {
        Log.i("UtilFeedBack", "feedback stand-in: no feedback screen, extInfo " + extInfo);
    }
}
