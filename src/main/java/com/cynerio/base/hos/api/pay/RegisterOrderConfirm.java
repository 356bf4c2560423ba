/*
 * Confirms an order for a receipt stream number with a chosen list of payment methods, and holds
 * the reply in Rsp. The reply splits the order into a FatherOrder and a SonOrder, plus the
 * existChildOrderFlag string. Each order has a bizcode, an order number, a pay order number and a
 * PayDetail list. PayDetail is the type that OrderPayQuery's constructor reads its two order
 * numbers from.
 */
package com.cynerio.base.hos.api.pay;

import com.cynerio.base.hos.entity.PayDetail;
import com.cynerio.base.hos.entity.PayMethodInfo;
import com.cynerio.base.lib.http.BaseHttp;

import java.util.ArrayList;
import java.util.List;

public class RegisterOrderConfirm extends BaseHttp {

    public String rcptStreamNo;

    /**
     * Starts empty and is filled by the constructor.
     */
    public List<PayMethodInfo> payMethodList = new ArrayList<>();

    /**
     * Copies the caller's entries into this object's own list, so adding to or removing from the
     * caller's list afterwards does not change the request; the PayMethodInfo objects themselves
     * are shared. A null payMethodList throws from addAll.
     */
    public RegisterOrderConfirm(String rcptStreamNo,List<PayMethodInfo> payMethodList) {
        this.rcptStreamNo = rcptStreamNo;
        this.payMethodList.clear();
        this.payMethodList.addAll(payMethodList);
    }

    public static class Rsp {

        private FatherOrder fatherOrder;
        private SonOrder sonOrder;
        private String existChildOrderFlag;

        public String getExistChildOrderFlag() {
            return existChildOrderFlag;
        }

        public void setExistChildOrderFlag(String existChildOrderFlag) {
            this.existChildOrderFlag = existChildOrderFlag;
        }

        public FatherOrder getFatherOrder() {
            return fatherOrder;
        }

        public void setFatherOrder(FatherOrder fatherOrder) {
            this.fatherOrder = fatherOrder;
        }

        public SonOrder getSonOrder() {
            return sonOrder;
        }

        public void setSonOrder(SonOrder sonOrder) {
            this.sonOrder = sonOrder;
        }


        public static class FatherOrder {
            private String bizcode;
            private String orderNumber;

            /**
             * Starts as an empty list, so the getter returns non-null unless the setter is given
             * null; the setter stores the given list itself, not a copy.
             */
            private List<PayDetail> payDetailList = new ArrayList<>();
            private String payOrderNumber;

            public String getBizcode() {
                return bizcode;
            }

            public void setBizcode(String bizcode) {
                this.bizcode = bizcode;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public List<PayDetail> getPayDetailList() {
                return payDetailList;
            }

            public void setPayDetailList(List<PayDetail> payDetailList) {
                this.payDetailList = payDetailList;
            }

            public String getPayOrderNumber() {
                return payOrderNumber;
            }

            public void setPayOrderNumber(String payOrderNumber) {
                this.payOrderNumber = payOrderNumber;
            }
        }

        /**
         * Same fields and accessors as FatherOrder, kept as a separate type for the child-order
         * part of the reply.
         */
        public static class SonOrder {
            private String bizcode;
            private String orderNumber;
            private List<PayDetail> payDetailList = new ArrayList<>();
            private String payOrderNumber;

            public String getBizcode() {
                return bizcode;
            }

            public void setBizcode(String bizcode) {
                this.bizcode = bizcode;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public List<PayDetail> getPayDetailList() {
                return payDetailList;
            }

            public void setPayDetailList(List<PayDetail> payDetailList) {
                this.payDetailList = payDetailList;
            }

            public String getPayOrderNumber() {
                return payOrderNumber;
            }

            public void setPayOrderNumber(String payOrderNumber) {
                this.payOrderNumber = payOrderNumber;
            }
        }
    }
}
