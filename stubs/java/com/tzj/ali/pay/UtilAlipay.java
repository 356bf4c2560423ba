// Stand-in for the maker's Alipay wrapper (com.tzj.ali.pay.UtilAlipay), i.e. billing. There is no
// payment service here, so every payment answers UNPAID. Only test code can decide otherwise, by
// filling the package-private hook `answer` from a test class in this package.
package com.tzj.ali.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UtilAlipay {

    public interface PayCallback {
        void CallBack(PayResult result);
    }

    /** Decides the result of one payment; test code only. */
    interface Answer {
        PayResult pay(Activity activity, String orderInfo);
    }

    /** null: no payment service, the order stays unpaid. */
    static Answer answer;

    public static void pay(final Activity activity, final String orderInfo, final PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Answer hook = answer;
                callback.CallBack(hook != null ? hook.pay(activity, orderInfo) : new PayResult(false, "未支付"));
            }
        });
    }
}
