/*
 * Runs the registration payment flow in two network steps on top of IPay.Base. trial posts a
 * RegisterSummary for either an existing registration record or a doctor schedule, stores the
 * reply in the inherited body, refills payMethodList and calls choicePay. order then confirms
 * using body's receipt stream number and selectMethodList, takes the first returned pay detail and
 * calls threadPay. Every failure path ends in onErr with a message, and order depends on a
 * successful trial because it reads body.
 */
package com.cynerio.base.hos.pay;

import android.util.Log;

import com.cynerio.base.hos.api.pay.RegisterOrderConfirm;
import com.cynerio.base.hos.api.pay.RegisterSummary;
import com.cynerio.base.hos.entity.DocSchedule;
import com.cynerio.base.hos.entity.PayDetail;
import com.cynerio.base.hos.entity.RegisterHis;
import com.cynerio.base.hos.entity.Schedule;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.user.entity.Card;
import com.cynerio.base.user.entity.CommUser;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

/**
 * 挂号缴费流程
 */
public class RegisterImp extends IPay.Base {


    /**
     * Request inputs; the constructor used decides whether registerHis or the docSchedule and
     * schedule pair is filled.
     */
    protected CommUser user;
    protected Card card;
    protected DocSchedule docSchedule;
    protected Schedule schedule;
    protected RegisterHis registerHis;

    /**
     *
     * @param activity
     * @param user
     * @param registerHis   已挂号的挂号单
     * @param card
     */
    public RegisterImp(BaseActivity activity, CommUser user, RegisterHis registerHis , Card card) {
        super(activity);
        this.user = user;
        this.registerHis = registerHis;
        this.card = card;
    }

    /**
     * Constructor for a new booking; registerHis stays null, which sends trial down the schedule
     * branch.
     */
    public RegisterImp(BaseActivity activity ,   CommUser user, DocSchedule docSchedule, Schedule schedule, Card card) {
        super(activity);
        this.user = user;
        this.docSchedule = docSchedule;
        this.schedule = schedule;
        this.card = card;
    }

    /**
     * 试算
     */
    @Override
    public void trial() {
        super.trial();
        RegisterSummary registerSummary = null;

        // An existing registration record takes precedence; docSchedule and schedule are used only
        // when it is null.
        if (registerHis!=null){registerSummary = new RegisterSummary(registerHis);}
        else{registerSummary = new RegisterSummary(docSchedule,schedule);}

        registerSummary.setUser(user)
                .setCard(card)
                .post(new CallBack<RegisterSummary.Rsp>(activity) {

            @Override
            public void onNoResponse(Call call, IResponse<RegisterSummary.Rsp> response) {
                RegisterImp.this.onErr( response.httpMsg());
            }

            @Override
            public void onSuccess(Call call, IResponse<RegisterSummary.Rsp> response) {
                body = response.body();
                // Clearing first keeps the list equal to the latest reply, so a repeated trial
                // does not stack duplicate methods.
                payMethodList.clear();
                payMethodList.addAll(body.getPayMethodList());
                // choicePay runs only after the list is refilled, so it sees this reply's methods.
                choicePay();
            }

            @Override
            public void onErr(Call call, IResponse<RegisterSummary.Rsp> response) {
                RegisterImp.this.onErr(response.msg());
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A failure without an exception still reports a generic network error text.
                if (e != null) {
                    RegisterImp.this.onErr(e.getMessage());
                } else {
                    RegisterImp.this.onErr("网络异常");
                }
            }
        });


    }

    /**
     * 下单
     */
    @Override
    public void order() {
        super.order();
        // body must already hold a trial reply here; its receipt stream number ties this
        // confirmation to that summary.
        Log.e("123===",body.getRcptStreamNo()+"====" + selectMethodList);
        new RegisterOrderConfirm(
                body.getRcptStreamNo(),
                selectMethodList).post(new CallBack<RegisterOrderConfirm.Rsp>(activity) {

            @Override
            public void onNoResponse(Call call, IResponse<RegisterOrderConfirm.Rsp> response) {
                RegisterImp.this.onErr( response.httpMsg());
            }

            @Override
            public void onSuccess(Call call, IResponse<RegisterOrderConfirm.Rsp> response) {
                // Only the first pay detail is used to start payment; an empty list is reported
                // through onErr with the response message.
                List<PayDetail> payDetailList = response.body().getFatherOrder().getPayDetailList();
                if(payDetailList.size() > 0){
                    payDetail  = payDetailList.get(0);
                    threadPay();
                }
                else{
                    RegisterImp.this.onErr(response.msg());
                }
            }

            @Override
            public void onErr(Call call, IResponse<RegisterOrderConfirm.Rsp> response) {
                RegisterImp.this.onErr(response.msg());
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (e != null) {
                    RegisterImp.this.onErr(e.getMessage());
                } else {
                    RegisterImp.this.onErr("网络异常");
                }
            }
        });
    }


}
