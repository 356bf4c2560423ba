/*
 * Runs the prescription payment flow on top of IPay.Base. trial posts a PrenosSummary for payInfo,
 * stores the response as body and its methods as payMethodList, and then opens the method chooser.
 * order posts a PrenosOrderConfirm with the summary's receipt stream number and the chosen method,
 * and hands the first pay detail to threadPay. Every failure path in both requests routes to
 * onErr.
 */
package com.cynerio.base.hos.pay;

import android.util.Log;

import com.cynerio.base.hos.api.pay.PrenosOrderConfirm;
import com.cynerio.base.hos.api.pay.PrenosSummary;
import com.cynerio.base.hos.entity.PayDetail;
import com.cynerio.base.hos.entity.PayInfo;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.http.CallBack;
import com.tzj.baselib.utils.UtilCipher;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class PayImp extends IPay.Base {

    protected PayInfo payInfo;

    public PayImp(BaseActivity activity,PayInfo payInfo) {
        super(activity);
        this.payInfo = payInfo;

    }

    @Override
    public void trial() {
        // super.trial shows the progress indicator before the summary request is sent.
        super.trial();
        Log.e("payInfo===",UtilCipher.transformation(payInfo.getCardNo())+UtilCipher.transformation(payInfo.getIdNo())+UtilCipher.transformation(payInfo.getPatientId()));
        new PrenosSummary(payInfo).post(new CallBack<PrenosSummary.Rsp>(activity) {
            @Override
            public void onNoResponse(Call call, IResponse<PrenosSummary.Rsp> response) {
                PayImp.this.onErr(response.httpMsg());
            }

            @Override
            public void onSuccess(Call call, IResponse<PrenosSummary.Rsp> response) {
                // The body field set here is what choicePay and order later read, so order can
                // only run after this callback has succeeded.
                body = response.body();
                payMethodList.clear();
                payMethodList.addAll(body.getPayMethodList());
                onRefresh("选择支付方式");
                choicePay();
            }

            @Override
            public void onErr(Call call, IResponse<PrenosSummary.Rsp> response) {
                PayImp.this.onErr(response.msg());
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (e != null) {
                    PayImp.this.onErr(e.getMessage());
                } else {
                    PayImp.this.onErr("网络异常");
                }
            }
        });
    }

    @Override
    public void order() {
        super.order();
        // The receipt stream number comes from the summary body. selectMethodList holds the single
        // method picked in the dialog.
        new PrenosOrderConfirm(body.getRcptStreamNo(),selectMethodList).post(new CallBack<PrenosOrderConfirm.Rsp>(activity) {
            @Override
            public void onNoResponse(Call call, IResponse<PrenosOrderConfirm.Rsp> response) {
                PayImp.this.onErr(response.httpMsg());
            }

            @Override
            public void onSuccess(Call call, IResponse<PrenosOrderConfirm.Rsp> response) {
                // This local body shadows the field, so the summary stored in the field stays
                // unchanged.
                PrenosOrderConfirm.Rsp body = response.body();
                List<PayDetail> payDetailList = body.getFatherOrder().getPayDetailList();

                // Only the first pay detail is used. An empty list ends the flow through onErr
                // with the response message.
                if(payDetailList.size() > 0 ){

                    payDetail =payDetailList.get(0);
                    threadPay();

                }else{
                    PayImp.this.onErr(response.msg());
                }
            }

            @Override
            public void onErr(Call call, IResponse<PrenosOrderConfirm.Rsp> response) {
                PayImp.this.onErr(response.msg());
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A null exception falls back to the generic "网络异常" message.
                if (e != null) {
                    PayImp.this.onErr(e.getMessage());
                } else {
                    PayImp.this.onErr("网络异常");
                }
            }
        });
    }
}
