/*
 * Request carrying a phone number and a verification code, whose nested Rsp reads the returned
 * registration flag.
 */
package com.cynerio.base.user.api.user;

import com.cynerio.base.lib.http.BaseHttp;

public class CheckPhoneReg extends BaseHttp {

    public String phoneNumber;
    public String verifyCode;

    public CheckPhoneReg(String phoneNumber, String verifyCode) {
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
    }

    public static class Rsp{

        private String regFlag; //注册标识 1：已注册

        public String getRegFlag() {
            return regFlag;
        }

        public void setRegFlag(String regFlag) {
            this.regFlag = regFlag;
        }

        /**
         * True only when regFlag is exactly "1". A null or any other value, such as "0", reads as
         * not registered.
         */
        public boolean haseRegister(){
            return "1".equalsIgnoreCase(this.regFlag);
        }
    }
}
