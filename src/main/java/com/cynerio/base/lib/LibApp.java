/*
 * Sets up the app's shared services and routing. The static init takes the Application and starts
 * the app environment, toast, database, HTTP, hospital config, map, feedback and push modules in
 * that order. It then starts ARouter, and in release builds it may query for a hot patch. The
 * per-process hooks only delegate to TzjLibApplication, and onTerminate tears ARouter down.
 */
package com.cynerio.base.lib;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cynerio.base.lib.env.HosConfig;
import com.cynerio.base.lib.env.LibRunConfig;
import com.taobao.sophix.SophixManager;
import com.tzj.ali.feedback.AliFeedBackApplication;
import com.tzj.baselib.chain.TzjLibApplication;
import com.tzj.baselib.env.TzjAppEnv;
import com.tzj.baselib.env.config.TzjBuildConfig;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.bd.map.BaiduMapApplication;
import com.tzj.bd.push.BdPushApplication;
import com.tzj.db.SQLiteDelegate;
import com.tzj.http.HttpApplication;
import com.tzj.http.util.IToast;
import com.tzj.http.util.UtilToast;

/**
 * 基础层application入口。
 *
 * @see TzjLibApplication#mainProcessOnCreate()
 * @see TzjLibApplication#otherProcessOnCreate()
 */
public class LibApp extends TzjLibApplication {
    @Override
    protected void mainProcessOnCreate() {
        super.mainProcessOnCreate();
    }

    @Override
    protected void otherProcessOnCreate() {
        super.otherProcessOnCreate();
    }

    /**
     * Called with the Application. TzjAppEnv.init runs before every other step, so code that reads
     * TzjAppEnv.getAppCtx, such as the BaseParams constructor, finds it set.
     */
    public static void init(final Application app) {
        TzjAppEnv.init(app);
        //做一些整个app入口的初始化工作
        UtilToast.init(new IToast() {
            @Override
            public void showToast(String txt) {
                UtilApp.show(txt);
            }

            @Override
            public void showToast(int resId) {
                UtilApp.show(resId);
            }
        });
        SQLiteDelegate.init(app);
        HttpApplication.init(app);
        HosConfig.init();
        BaiduMapApplication.init(app);
        // The feedback key and secret are read from string resources, not from code.
        AliFeedBackApplication.init(app, app.getString(R.string.aliyun_key)
                , app.getString(R.string.aliyun_secret)
        );
        BdPushApplication.init(app, null);

        //arouter
        if (TzjBuildConfig.isDebug()) {
            ARouter.openDebug();
            ARouter.openLog();
        }
        ARouter.init(app);
        // Release builds only: the patch query runs only when the stored LibRunConfig reports
        // todayHourHasRun() as false.
        if (!TzjBuildConfig.isDebug()) {
            LibRunConfig config = (LibRunConfig) new LibRunConfig().read();
            if (!config.todayHourHasRun()) {
                SophixManager.getInstance().queryAndLoadNewPatch();
            }
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
    }
}
