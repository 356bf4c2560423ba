// Stand-in for the maker's unpublished base library (com.tzj.baselib.env.config.TzjBuildConfig),
// replaced from its callers: build facts read from the installed application.
package com.tzj.baselib.env.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tzj.baselib.env.TzjAppEnv;

public class TzjBuildConfig {

    public static boolean isDebug() {
        return (TzjAppEnv.getAppCtx().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getVersionName() {
        Context ctx = TzjAppEnv.getAppCtx();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
