// Stand-in for the maker's unpublished base library (com.tzj.baselib.chain.TzjLibApplication),
// replaced from its callers: an Application that runs one start-up hook per kind of process.
package com.tzj.baselib.chain;

import android.app.Application;

public class TzjLibApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 进程名未知时按主进程处理
        String process = getProcessName();
        if (process == null || process.equals(getPackageName())) {
            mainProcessOnCreate();
        } else {
            otherProcessOnCreate();
        }
    }

    /**
     * 主进程启动
     */
    protected void mainProcessOnCreate() {
    }

    /**
     * 其它进程（推送、定位服务）启动
     */
    protected void otherProcessOnCreate() {
    }
}
