/*
 * Gesture-password login request: it sends the phone number together with the hashed gesture code.
 * The answer is an Rsp that holds the user's identity numbers, name, address and session. Because
 * Rsp extends BaseDB, the same object that comes back from the request can be kept as a local row
 * without copying it.
 */
package com.cynerio.base.user.api.user;

import com.cynerio.base.lib.http.BaseHttp;
import com.tzj.db.BaseDB;
import com.tzj.db.info.IDbinfo;

/**
 * 手势密码登录
 */
public class Login extends BaseHttp {
    public String phoneNumber;
    public String userPassword;

    /**
     * userPassword is the MD5 of the gesture code.
     */
    public Login(String phoneNumber, String userPassword) {
        this.phoneNumber = phoneNumber;
        this.userPassword = userPassword;
    }

    /**
     * The logged-in user with the session. User extends it and keeps it as a local row; the field
     * names are its columns.
     */
    public static class Rsp extends BaseDB {
        /**
         * Renaming any of these fields also renames its column. userIdNo is the id that
         * MsgFragment sends to QueryMsgList to fetch the logged-in user's messages.
         */
        private String userIdNo;
        private String phoneNumber;
        private String userName;
        private String sessionId;
        private String pltUserId;
        private String address;
        private String guarderIdNo;

        public String getUserIdNo() {
            return userIdNo;
        }

        public void setUserIdNo(String userIdNo) {
            this.userIdNo = userIdNo;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getPltUserId() {
            return pltUserId;
        }

        public void setPltUserId(String pltUserId) {
            this.pltUserId = pltUserId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGuarderIdNo() {
            return guarderIdNo;
        }

        public void setGuarderIdNo(String guarderIdNo) {
            this.guarderIdNo = guarderIdNo;
        }

        /**
         * Gives no IDbinfo for the table, the same as HosConfigs.
         */
        @Override
        public IDbinfo upgrade() {
            return null;
        }
    }
}
