package com.cynerio.base.lib.api.system;

import com.cynerio.base.lib.http.BaseHttp;

/**
 * 发送验证码 (找回密码: the code goes to the phone registered for the ID number)
 */
public class SendVerifyCode extends BaseHttp
{
    /**
     * 身份证号
     */
    public String idNo;

    /**
     * 手机号码, may be null
     */
    public String phoneNumber;

    public SendVerifyCode(String idNo, String phoneNumber)
    {
        super();
        this.idNo = idNo;
        this.phoneNumber = phoneNumber;
    }
}
