// Stand-in for the maker's unpublished base library (com.tzj.baselib.env.TzjAppEnv), replaced from
// its callers: holds the application context.
package com.tzj.baselib.env;

import android.app.Application;
import android.content.Context;

public class TzjAppEnv {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Context getAppCtx() {
        return app;
    }
}
