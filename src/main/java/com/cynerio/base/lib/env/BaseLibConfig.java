/*
 * Gives app-wide settings, most of them read on each call from the app's string resources through
 * the context held by TzjAppEnv, so changing such a value means changing the resource. Two static
 * fields can be set while the app runs: key replaces the resource HTTP key once it is set, and
 * sessionId is returned exactly as stored.
 */
package com.cynerio.base.lib.env;

import com.cynerio.base.lib.R;
import com.tzj.baselib.env.TzjAppEnv;
import com.tzj.baselib.env.config.TzjAppConfig;

public class BaseLibConfig extends TzjAppConfig {

    /**
     * Null until assigned; while it is null, getHttpKey falls back to the httpKey string resource.
     */
    public static String key;
    /**
     * Null until assigned elsewhere; BaseHttp copies this value into each request object when that
     * object is built.
     */
    public static String sessionId = null;

    public static String getSessionId() {
        return sessionId;
    }

    public static String getMerchantId() {
        return TzjAppEnv.getAppCtx().getString(R.string.merchantId);
    }

    public static String getHttpKey() {
        if (key == null) {
            return TzjAppEnv.getAppCtx().getString(R.string.httpKey);
        } else {
            return key;
        }
    }

    public static String getHttpUrl() {
        return TzjAppEnv.getAppCtx().getString(R.string.http_url);
    }

    public static String getProductId() {
        return TzjAppEnv.getAppCtx().getString(R.string.productId);
    }

    public static String getHosCode() {
        return TzjAppEnv.getAppCtx().getString(R.string.hosCode);
    }

    public static String getHosName() {
        return TzjAppEnv.getAppCtx().getString(R.string.hosName);
    }
    public static String getPltID() {
        return TzjAppEnv.getAppCtx().getString(R.string.pltId);
    }
    public static String getSVersion() {
        return TzjAppEnv.getAppCtx().getString(R.string.sVersion);
    }
    public static String getAreaCode() {
        return TzjAppEnv.getAppCtx().getString(R.string.areaCode);
    }
}
