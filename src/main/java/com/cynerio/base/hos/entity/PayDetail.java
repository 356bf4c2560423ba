package com.cynerio.base.hos.entity;

/**
 * The single payment to execute: how it is paid, the signed order string, and the keys that the
 * later pay and business queries use.
 */
public class PayDetail {

    private String paymethod; // 支付方式 "00" 无需第三方支付
    private String signStr; // 支付宝订单串
    private String orderNumber;
    private String bizcode;
    private String payOrderNumber;

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getBizcode() {
        return bizcode;
    }

    public void setBizcode(String bizcode) {
        this.bizcode = bizcode;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public void setPayOrderNumber(String payOrderNumber) {
        this.payOrderNumber = payOrderNumber;
    }
}
