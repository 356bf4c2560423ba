// Stand-in for the maker's Alipay result (com.tzj.ali.pay.PayResult): whether the payment was made
// and the text the payment service answered.
package com.tzj.ali.pay;

public class PayResult {
    private final boolean ok;
    private final String result;

    public PayResult(boolean ok, String result) {
        this.ok = ok;
        this.result = result;
    }

    public boolean isOk() {
        return ok;
    }

    public String getResult() {
        return result;
    }
}
