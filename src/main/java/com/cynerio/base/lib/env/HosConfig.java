/*
 * Keeps the chosen hospital code and name in one static instance, loaded through BaseSp.read() and
 * cached on first use. init() must run before update(), because update writes straight into that
 * cached instance and then calls save().
 */
package com.cynerio.base.lib.env;

import android.text.TextUtils;

import com.tzj.http.cache.BaseSp;

public class HosConfig extends BaseSp {

    private static HosConfig hosConfig;

    /**
     * These defaults come from the resource values in BaseLibConfig and are used when the
     * no-argument constructor builds the object.
     */
    private String hosCode = BaseLibConfig.getHosCode();
    private String hosName = BaseLibConfig.getHosName();

    public HosConfig() {
    }

    public HosConfig(String hosCode, String hosName) {
        this.hosCode = hosCode;
        this.hosName = hosName;
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    /**
     * True when either the code or the name is null or empty, so both must be set for the choice
     * to count.
     */
    public boolean izEmpty() {
        return TextUtils.isEmpty(hosCode) || TextUtils.isEmpty(hosName);
    }

    public static HosConfig init() {
        if (hosConfig == null) {
            hosConfig = (HosConfig) new HosConfig().read();
        }
        return hosConfig;
    }

    public static HosConfig update(String hosCode, String hosName) {
        hosConfig.hosCode = hosCode;
        hosConfig.hosName = hosName;
        hosConfig.save();
        return hosConfig;
    }


}
