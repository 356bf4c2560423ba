/*
 * Registration request holding the seven values passed to its constructor unchanged: phone number,
 * verification code, name, identity number, password, address and guarderIdNo. No field is checked
 * or derived here.
 */
package com.cynerio.base.user.api.user;

import com.cynerio.base.lib.http.BaseHttp;

public class UserRegister extends BaseHttp {

    public String phoneNumber;
    public String verifyCode;
    public String name;
    public String idNo;
    public String userPassword;
    public String address;
    public String guarderIdNo;

    public UserRegister(String phoneNumber, String verifyCode, String name, String idNo, String userPassword, String address, String guarderIdNo) {
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
        this.name = name;
        this.idNo = idNo;
        this.userPassword = userPassword;
        this.address = address;
        this.guarderIdNo = guarderIdNo;
    }
}
