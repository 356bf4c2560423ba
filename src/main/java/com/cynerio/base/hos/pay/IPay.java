/*
 * Defines a payment flow as a chain of steps, and a Base class that runs them: start, trial,
 * choicePay (a method dialog), order, threadPay, payQuery polling, bizQuery polling, then
 * onSuccess. Base keeps state that subclasses must fill: trial must set body and payMethodList
 * before choicePay, and order must set payDetail before threadPay. onRefresh reports progress
 * text, and onErr and onSuccess end the flow. Overrides of onErr and onSuccess that skip super
 * leave the progress indicator showing.
 */
package com.cynerio.base.hos.pay;

import android.util.Log;
import android.view.View;

import com.cynerio.base.hos.api.pay.BizResultQuery;
import com.cynerio.base.hos.api.pay.OrderPayQuery;
import com.cynerio.base.hos.api.pay.RegisterSummary;
import com.cynerio.base.hos.entity.PayDetail;
import com.cynerio.base.hos.entity.PayMethodInfo;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.http.CallBack;
import com.tzj.ali.pay.PayResult;
import com.tzj.ali.pay.UtilAlipay;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public interface IPay {

    void start();

    void trial();

    void choicePay();

    void order();

    void threadPay();

    void payQuery();

    void bizQuery();

    public static class Base implements IPay{

        /**
         * payMethodList holds the methods offered by the server. selectMethodList is cleared on
         * each pick, so it holds exactly the one chosen method.
         */
        protected List<PayMethodInfo> payMethodList;
        protected List<PayMethodInfo> selectMethodList;

        protected PayDetail               payDetail;
        protected RegisterSummary.Rsp     body;
        protected BaseActivity    activity;
        /**
         * A poll counter shared by payQuery and bizQuery. It is reset to 0 before each polling
         * phase, so each phase gets its own limit.
         */
        protected int count;


        /**
         * The delay passed to every postDelay poll request.
         */
        protected static final int DELAY_TIME = 3000;

        public Base(BaseActivity activity) {
            payMethodList = new ArrayList<>();
            selectMethodList = new ArrayList<>();
            this.activity = activity;
        }

        @Override
        public void start() {
            trial();
        }

        @Override
        public void trial() {
            // In Base this only shows progress. Subclasses send the summary request and call
            // choicePay when it succeeds.
            activity.showProgress();
        }

        @Override
        public void choicePay() {
            activity.dismissProgress();
            onRefresh("选择支付方式");

            // The dialog is built from body, so a null body here means trial never succeeded.
            PayOrderDia payFrame = new PayOrderDia(activity,body);

            payFrame.setCancleListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onErr("支付已被取消");

                }
            }).setItemListener(new TzjAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TzjAdapter adapter, View view, int position, Object item) {
                    Log.e("点击了按钮","==="+payMethodList.size());
                    selectMethodList.clear();
                    // The clicked position indexes payMethodList, which assumes the dialog lists
                    // methods in the same order as payMethodList.
                    selectMethodList.add(payMethodList.get(position));
                    onRefresh("选择了"+payMethodList.get(position).payType().name());
                    order();
                }
            })
                    .show(false);



        }

        @Override
        public void order() {
            // In Base this only shows progress. Subclasses confirm the order, set payDetail and
            // then call threadPay.
            activity.showProgress();
            onRefresh("支付中。。。");

        }

        @Override
        public void threadPay() {
            activity.dismissProgress();
            onRefresh("调用第三方支付");


            Log.e("点击了按钮","==="+payDetail.getPaymethod());

            // A pay method of "00" skips Alipay and starts polling straight away. Any other value
            // launches Alipay with the order's sign string.
            if(payDetail.getPaymethod().equals("00")){
                Log.e("点击了按钮","123");
                activity.showProgress();
                payQuery();
            }else {
                Log.e("点击了按钮","123===");
                UtilAlipay.pay(activity, payDetail.getSignStr(), new UtilAlipay.PayCallback() {
                    @Override
                    public void CallBack(PayResult result) {
                        if (result.isOk()) {
                            activity.showProgress();
                            // The counter is reset after a successful Alipay return, so payQuery
                            // gets its full ten attempts.
                            count = 0;
                            payQuery();
                        } else {
                            onErr("支付返回：" + result.getResult());
                        }
                    }
                });
            }
        }

        @Override
        public void payQuery() {
            // The counter is incremented before the check, so calls 1 to 10 each send one delayed
            // query and the 11th reports a timeout.
            onRefresh("查询支付结果"+(++count));
            if(count > 10){
                onErr("查询支付结果超时");
                return;
            }
            new OrderPayQuery(payDetail).postDelay(new CallBack<OrderPayQuery.Rsp>(activity) {
                @Override
                public void onNoResponse(Call call, IResponse<OrderPayQuery.Rsp> response) {
                    Base.this.onErr(response.httpMsg());
                    activity.dismissProgress();
                }

                @Override
                public void onSuccess(Call call, IResponse<OrderPayQuery.Rsp> response) {
                    OrderPayQuery.Rsp body = response.body();
                    activity.dismissProgress();
                    // A paid order resets the counter and moves on to the business-result query.
                    // An unpaid order schedules another delayed payQuery from inside the callback,
                    // so the polling does not grow the call stack.
                    if(body.izPayOk()){
                        count = 0;
                        bizQuery();
                        Log.e("123==","OK==");
                    }else{
                        payQuery();
                        Log.e("123==","不OK==");

                    }
                }

                @Override
                public void onErr(Call call, IResponse<OrderPayQuery.Rsp> response) {
                    Base.this.onErr(response.msg());
                    activity.dismissProgress();
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    activity.dismissProgress();
                    if (e != null) {
                        Base.this.onErr(e.getMessage());
                    } else {
                        Base.this.onErr("网络异常");
                    }
                }
            },DELAY_TIME);
        }

        @Override
        public void bizQuery() {
            onRefresh("查询业务结果"+(++count));
            if(count > 10){
                onErr("查询业务结果超时");
                return;
            }
            new BizResultQuery(payDetail.getOrderNumber(), payDetail.getBizcode()).postDelay(new CallBack<BizResultQuery.Rsp>(activity) {
                @Override
                public void onNoResponse(Call call, IResponse<BizResultQuery.Rsp> response) {
                    Base.this.onErr(response.httpMsg());
                }

                @Override
                public void onSuccess(Call call, IResponse<BizResultQuery.Rsp> response) {
                    BizResultQuery.Rsp rsp = response.body();
                    // The register result is checked first, and the payment result only when
                    // register is null. Either one being OK ends the flow with onSuccess.
                    // Otherwise any register message is shown and another bizQuery is scheduled,
                    // up to the shared limit of ten.
                    if( rsp.getRegister() != null) {
                        if (rsp.getRegister().izOk()) {
                            Base.this.onSuccess();
                            return;
                        }
                    }else if( rsp.getPayment() != null) {
                        if (rsp.getPayment().izOk()) {
                            Base.this.onSuccess();
                            return;
                        }
                    }
                    if (rsp.getRegister() != null) {
                        onRefresh(rsp.getRegister().msg());
                    }
                    bizQuery();
                }

                @Override
                public void onErr(Call call, IResponse<BizResultQuery.Rsp> response) {
                    Base.this.onErr(response.msg());
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    if (e != null) {
                        Base.this.onErr(e.getMessage());
                    } else {
                        Base.this.onErr("网络异常");
                    }
                }
            },DELAY_TIME);
        }

        /**
         * A hook for progress text; Base does nothing here.
         */
        public void onRefresh(String message) {

        }

        public void onErr(String message) {
            activity.dismissProgress();
        }

        public void onSuccess() {
            activity.dismissProgress();
        }

    }

}
