// Stand-in for the maker's unpublished base library (com.tzj.webview.entity.UserInfo), replaced
// from its callers: the user handed to web pages (c* = the selected common user).
package com.tzj.webview.entity;

public class UserInfo {

    public String idNo;
    public String phone;
    public String name;
    public String sessionId;
    public String cIdNo;
    public String cPhone;
    public String cName;

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setcIdNo(String cIdNo) {
        this.cIdNo = cIdNo;
    }

    public void setcPhone(String cPhone) {
        this.cPhone = cPhone;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }
}
