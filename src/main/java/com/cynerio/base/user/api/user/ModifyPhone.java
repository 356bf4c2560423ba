/*
 * Request carrying the current phone, newPhone and verifyCode, all stored by the constructor
 * exactly as given.
 */
package com.cynerio.base.user.api.user;

import com.cynerio.base.lib.http.BaseHttp;

public class ModifyPhone extends BaseHttp {

    public String phone;
    public String newPhone;
    public String verifyCode;

    public ModifyPhone(String phone, String newPhone, String verifyCode) {
        this.phone = phone;
        this.newPhone = newPhone;
        this.verifyCode = verifyCode;
    }
}
