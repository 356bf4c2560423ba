/*
 * Reuses RegisterOrderConfirm's request fields and reply shape unchanged; the constructor only
 * forwards the receipt number and payment methods.
 */
package com.cynerio.base.hos.api.pay;

import com.cynerio.base.hos.entity.PayMethodInfo;

import java.util.List;

public class PrenosOrderConfirm extends RegisterOrderConfirm {


    public PrenosOrderConfirm(String rcptStreamNo, List<PayMethodInfo> payMethodList) {
        super(rcptStreamNo, payMethodList);
    }

    public static class Rsp extends RegisterOrderConfirm.Rsp {


    }
}
