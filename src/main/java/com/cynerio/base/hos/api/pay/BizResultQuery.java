/*
 * Carries a business-result lookup keyed by a receipt stream number and a type id, and holds the
 * reply in Rsp. The reply has two parts, a Register and a Payment, and each has its own bizcode
 * and status. Each part turns its status string into a Type.BizState and reports success only when
 * that state is 成功. msg() gives the name of the looked-up state, so a caller can show it next to
 * the izOk() result.
 */
package com.cynerio.base.hos.api.pay;

import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.http.BaseHttp;

public class BizResultQuery extends BaseHttp {

    public String rcptStreamNo;
    public String typeId;

    public BizResultQuery(String rcptStreamNo, String typeId) {
        this.rcptStreamNo = rcptStreamNo;
        this.typeId = typeId;
    }

    public static class Rsp {


        private Register register;
        private Payment payment;


        public static class Register {
            public String getBizcode() {
                return bizcode;
            }

            public void setBizcode(String bizcode) {
                this.bizcode = bizcode;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            private String bizcode;
            private String status;

            /**
             * True only when the status maps to the 成功 constant; enum constants are singletons, so
             * the identity check is enough.
             */
            public boolean izOk() {
                Type.BizState bizState = Type.BizState.value(status);
                return Type.BizState.成功 == bizState;
            }

            public String msg() {
                return Type.BizState.value(status).name();
            }
        }

        public static class Payment {
            private String bizcode;
            private String status;
            /**
             * Same test as Register.izOk(), applied to the payment part's status.
             */
            public boolean izOk() {
                Type.BizState bizState = Type.BizState.value(status);
                return Type.BizState.成功 == bizState;
            }

            public String msg() {
                return Type.BizState.value(status).name();
            }


            public String getBizcode() {
                return bizcode;
            }

            public void setBizcode(String bizcode) {
                this.bizcode = bizcode;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        public Register getRegister() {
            return register;
        }

        public void setRegister(Register register) {
            this.register = register;
        }

        public Payment getPayment() {
            return payment;
        }

        public void setPayment(Payment payment) {
            this.payment = payment;
        }
    }
}
