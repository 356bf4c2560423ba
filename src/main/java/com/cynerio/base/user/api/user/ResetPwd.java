/*
 * Request for a password reset, holding the identity number, verification code and new password
 * exactly as passed to the constructor.
 */
package com.cynerio.base.user.api.user;

import com.cynerio.base.lib.http.BaseHttp;

public class ResetPwd extends BaseHttp {

    public String idNo;
    public String verifyCode;
    public String newPassword;

    public ResetPwd(String idNo, String verifyCode, String newPassword) {
        this.idNo = idNo;
        this.verifyCode = verifyCode;
        this.newPassword = newPassword;
    }
}
