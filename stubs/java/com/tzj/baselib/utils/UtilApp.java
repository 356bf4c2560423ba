// Stand-in for the maker's unpublished base library (com.tzj.baselib.utils.UtilApp), replaced from
// its callers: toasts, sizes and resource look-ups on the application context.
package com.tzj.baselib.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.tzj.baselib.env.TzjAppEnv;

public class UtilApp {

    /**
     * 任意线程调用，在 UI 线程显示
     */
    public static void show(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TzjAppEnv.getAppCtx(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        show(TzjAppEnv.getAppCtx().getString(resId));
    }

    public static int dp2px(float dp) {
        return (int) (dp * TzjAppEnv.getAppCtx().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 按名字取应用包里的资源 id，如 getRid("id", "textView1")
     */
    public static int getRid(String type, String name) {
        Context ctx = TzjAppEnv.getAppCtx();
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static Point getScreenDispaly(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
