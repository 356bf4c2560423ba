/*
 * Second step of sending a verification code. It takes the authCode and phone number from a
 * GetVerifyAuthCode response and posts them with the same fixed hospital parameters as the first
 * step.
 */
package com.cynerio.base.lib.api.system;

import com.cynerio.base.lib.api.BaseParams;
import com.cynerio.base.lib.http.BaseHttp;

/**
 * 通过身份认证码进行验证码下发
 */
public class SendVerifyByAuthCode extends BaseHttp
{
    /**
     * 身份验证码
     */
    public String authCode;

    /**
     * 手机号码
     */
    public String phoneNumber;

    public SendVerifyByAuthCode(GetVerifyAuthCode.Rsp rsp)
    {
        super();
        // Copies both values out of the response when the object is built, so later changes to rsp
        // do not affect this request.
        authCode = rsp.getAuthCode();
        phoneNumber = rsp.getPhoneNumber();
    }

    @Override
    protected BaseParams createBaseParams(String url)
    {
        // Uses the same hospital override as GetVerifyAuthCode: hosCode "PLT" and an empty
        // hosName.
        BaseParams params = new BaseParams(methed(), url);
        params.hosCode = "PLT";
        params.hosName = "";
        return params;
    }
}
