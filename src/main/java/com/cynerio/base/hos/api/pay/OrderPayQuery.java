/*
 * Builds a payment-status query from a PayDetail's order number and pay order number, and holds
 * the reply in Rsp. Rsp.izPayOk() decides success by comparing the reply's payStatus with the code
 * of 支付成功, and msg() turns that status into display text.
 */
package com.cynerio.base.hos.api.pay;

import com.cynerio.base.hos.entity.PayDetail;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.http.BaseHttp;

public class OrderPayQuery extends BaseHttp {

    public String orderNumber;
    public String payOrderNumber;

    /**
     * Both numbers are copied at construction, so later changes to the PayDetail are not seen;
     * payDetail must not be null.
     */
    public OrderPayQuery(PayDetail payDetail) {
        this.orderNumber = payDetail.getOrderNumber();
        this.payOrderNumber = payDetail.getPayOrderNumber();
    }

    public static class Rsp {
        private String payStatus;
        private String bizResultMsg;
        private String orderNumber;
        private String bizcode;
        private String payOrderNumber;

        public String getBizResultMsg() {
            return bizResultMsg;
        }

        public void setBizResultMsg(String bizResultMsg) {
            this.bizResultMsg = bizResultMsg;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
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

        /**
         * The constant's code is the receiver of equals, so a null payStatus yields false instead
         * of throwing.
         */
        public boolean izPayOk() {
            return Type.PayState.支付成功.code().equals(getPayStatus());
        }

        //根据支付状态返回提示文字
        public String msg() {

            // Non-success statuses are looked up by code; an unknown or null status gives 未知.
            if (!izPayOk()) {
                return Type.PayState.value(getPayStatus()).name();
            } else {
                // On success the text is this fixed string rather than a lookup.
                return "支付成功";
            }
        }

    }
}
