/*
 * Builds the common signed envelope for API requests. Most fields are filled from BaseLibConfig,
 * HosConfig and the device when the object is constructed. The constructor adds the method, the
 * business content and the terminal id. toString joins the fields into one fixed string, appends
 * the HTTP key, stores its MD5 as sign and returns the whole object as JSON. The second
 * constructor overrides the hospital after the defaults are applied.
 */
package com.cynerio.base.lib.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynerio.base.lib.env.BaseLibConfig;
import com.cynerio.base.lib.env.HosConfig;
import com.tzj.baselib.env.TzjAppEnv;
import com.tzj.baselib.utils.UtilCipher;
import com.tzj.baselib.utils.UtilLog;
import com.tzj.baselib.utils.UtilSystem;

public class BaseParams {
    /**
     * 应用号
     */
    public String appId = BaseLibConfig.getProductId();

    /**
     * 业务数据
     */
    public String bizContent;

    /**
     * 业务ID
     */
    public String bizId = "";

    /**
     * 编码
     */
    public String charset = "utf-8";

    /**
     * 医院代码，未配置时为"PLT"
     */
    public String hosCode = TextUtils.isEmpty(HosConfig.init().getHosCode()) ? "PLT" : HosConfig.init().getHosCode();

    /**
     * 医院名称
     */
    public String hosName = HosConfig.init().getHosName();

    /**
     * IP
     */
    public String ip = UtilSystem.getIpAddress();

    /**
     * 商户号
     */
    public String merchantId = BaseLibConfig.getMerchantId();

    /**
     * 方法
     */
    public String method;

    /**
     * 平台编号
     */
    public String pltId = BaseLibConfig.getPltID();

    /**
     * 请求流水号
     */
    public String requestId = UtilSystem.getUUID();

    /**
     * 签名类型
     */
    public String rsaType = "md5";

    /**
     * 时间戳(毫秒)
     */
    public String timeStamp = System.currentTimeMillis() + "";

    /**
     * 版本号
     */
    public String version = BaseLibConfig.getSVersion();

    /**
     * 设备终端号
     */
    public String terminalId;

    /**
     * 签名
     */
    public String sign;

    /**
     * A null content leaves bizContent null, and it is then signed as the text "null". If getting
     * the device id throws, the exception is only printed and terminalId stays null.
     */
    public BaseParams(String method, String content) {
        this.method = method;
        if (content != null)
            bizContent = content;
        try {
            // Hyphens are removed, so a UUID-style id such as "a-b-c" becomes "abc".
            terminalId = UtilSystem.getDeviceId(TzjAppEnv.getAppCtx()).replace("-", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the main constructor first, so the config-derived hosCode and hosName are replaced
     * rather than kept.
     */
    public BaseParams(String method, String content, String hosCode, String hosName) {
        this(method, content);
        this.hosCode = hosCode;
        this.hosName = hosName;
    }

    /**
     * Has a side effect: it writes sign on every call before serialising. Fields are appended as
     * name=value joined by "&" in alphabetical order of name. The server-side check depends on
     * this exact string, so changing the order or the format changes every signature.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("appId=");
        sb.append(appId);
        sb.append("&bizContent=");
        sb.append(bizContent);
        sb.append("&bizId=");
        sb.append(bizId);
        sb.append("&charset=");
        sb.append(charset);
        sb.append("&hosCode=");
        sb.append(hosCode);
        sb.append("&hosName=");
        sb.append(hosName);
        sb.append("&ip=");
        sb.append(ip);
        sb.append("&merchantId=");
        sb.append(merchantId);
        sb.append("&method=");
        sb.append(method);
        sb.append("&pltId=");
        sb.append(pltId);
        sb.append("&requestId=");
        sb.append(requestId);
        sb.append("&rsaType=");
        sb.append(rsaType);
        sb.append("&terminalId=");
        sb.append(terminalId);
        sb.append("&timeStamp=");
        sb.append(timeStamp);
        sb.append("&version=");
        sb.append(version);
        // 签名密钥不写入日志
        UtilLog.test("BaseParams----" + sb);
        // The key goes only into the hashed string, never into sign or the JSON. The result is MD5
        // of "appId=…&version=…&key=K", upper-cased.
        sb.append("&key=");
        sb.append(BaseLibConfig.getHttpKey());
        sign = UtilCipher.MD5(sb.toString()).toUpperCase();
        return JSON.toJSONString(this);
    }
}
