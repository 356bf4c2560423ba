/*
 * Request holding one action on a common user. The Type.UserAction passed in is reduced to its
 * code() string in operType, and the identity number, name, phone and verification code are stored
 * as given.
 */
package com.cynerio.base.user.api.comm;

import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.http.BaseHttp;

public class ModifyCommUser extends BaseHttp {

    public String operType;
    public String commUserIdNo;
    public String commUserName;
    public String commUserPhone;
    public String verifyCode;


    public ModifyCommUser(Type.UserAction action, String commUserIdNo, String commUserName, String commUserPhone, String verifyCode) {
        this.operType = action.code();
        this.commUserIdNo = commUserIdNo;
        this.commUserName = commUserName;
        this.commUserPhone = commUserPhone;
        this.verifyCode = verifyCode;
    }
}
