/*
 * Sends a verification code in two requests. This request posts the ID number and phone number and
 * receives an authCode together with the phone number. Its onSuccess passes that response to
 * SendVerifyByAuthCode, which it posts with the caller's callback. A sent flag makes sure the
 * caller's onFinish runs only once across the two requests. Both requests replace the base
 * parameters with hosCode "PLT" and an empty hosName.
 */
package com.cynerio.base.lib.api.system;

import com.cynerio.base.lib.api.BaseParams;
import com.cynerio.base.lib.http.BaseHttp;
import com.cynerio.base.lib.http.CallBack;
import com.tzj.http.callback.IHttpCallBack;
import com.tzj.http.response.IResponse;

import okhttp3.Call;

/**
 * 获取验证码所需参数authCode
 */
public class GetVerifyAuthCode extends BaseHttp
{

    /**
     * 身份证号
     */
    public String idNo;

    /**
     * 手机号码
     */
    public String phoneNumber;

    public GetVerifyAuthCode(String idNo, String phoneNumber)
    {
        super();
        this.idNo = idNo;
        this.phoneNumber = phoneNumber;
    }

    public static class Rsp
    {

        /**
         * 手机号码
         */
        private String phoneNumber;
        /**
         * 身份验证号
         */
        private String authCode;

        public String getPhoneNumber()
        {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber)
        {
            this.phoneNumber = phoneNumber;
        }

        public String getAuthCode()
        {
            return authCode;
        }

        public void setAuthCode(String authCode)
        {
            this.authCode = authCode;
        }
    }

    @Override
    protected BaseParams createBaseParams(String url)
    {
        // Builds the base parameters with the request method and URL, then overrides the hospital
        // fields with fixed values instead of the defaults.
        BaseParams params = new BaseParams(methed(), url);
        params.hosCode = "PLT";
        params.hosName = "";
        return params;
    }

    @Override
    public void post(final IHttpCallBack callBack)
    {
        // Wraps the caller's callback in a CallBack that uses the caller's handler, so both
        // requests report through the same handler.
        super.post(new CallBack<Rsp>(callBack.handler())
        {
            // Set to true only after a successful response, before the second request is posted.
            // onFinish reads it to decide who finishes the caller's callback.
            private boolean sent;

            @Override
            public void onSuccess(Call call, IResponse<Rsp> response)
            {
                Rsp rsp = response.body();
                sent = true;
                // The second request receives the caller's callback as is, so the caller's
                // onSuccess and onFinish come from sending the code, not from fetching authCode.
                new SendVerifyByAuthCode(rsp).post(callBack);
            }

            // super.onFinish is not called here. When the follow-up request was posted, it
            // finishes the caller's callback; otherwise the caller's onFinish runs when this
            // first request ends.
            @Override
            public void onFinish()
            {
                if (!sent) callBack.onFinish();
            }
        });
    }
}
