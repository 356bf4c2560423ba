/*
 * Looks up a patient's visit cards at one hospital before anything is displayed, so the list
 * dialog appears only once SearchCardInfo returns cards. The overridden show() starts the request,
 * and the success callback fills the list and then shows the dialog. When setShow(false) is set,
 * the first card goes straight to the item click listener and the dialog is never displayed. An
 * empty result leads to regPatient, which either registers a card through RegPatient and queries
 * again, or only warns that the hospital cannot register cards online.
 */
package com.cynerio.base.user.dia;

import android.content.Context;
import android.view.View;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.user.api.card.RegPatient;
import com.cynerio.base.user.api.card.SearchCardInfo;
import com.cynerio.base.user.entity.Card;
import com.cynerio.base.user.entity.CommUser;
import com.tzj.baselib.chain.dia.ListDialog;
import com.tzj.baselib.dia.MsgDia;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.List;

import okhttp3.Call;

public class CardListDia extends ListDialog {

    private CommUser user;
    private String hosCode;
    /**
     * Defaults to displaying the list; false switches to picking the first card automatically.
     */
    private boolean show = true;
    private boolean canRegisterCard;//是否可以注册新的就诊卡

    public CardListDia(Context context, String hosCode, boolean canRegisterCard, CommUser user) {
        super(context);
        this.user = user;
        this.hosCode = hosCode;
        this.canRegisterCard = canRegisterCard;
    }

    /**
     * Returns this so it can be chained between the constructor and show().
     */
    public CardListDia setShow(boolean show) {
        this.show = show;
        return this;
    }

    @Override
    public void show() {
        // Displaying is deferred: the network result decides whether CardListDia.super.show() runs
        // at all.
        getNetDate();
    }

    /**
     * Kept here because the automatic-pick path calls it directly, so it must be set before show()
     * when setShow(false) is used.
     */
    private TzjAdapter.OnItemClickListener listener;

    @Override
    public ListDialog setItemClickListener(TzjAdapter.OnItemClickListener listener) {
        this.listener = listener;
        return super.setItemClickListener(listener);
    }

    private void getNetDate() {
        showProgress();
        // The query is keyed by the hospital code and the shared user's id number, so user must
        // not be null.
        new SearchCardInfo(hosCode, user.getCommUserIdNo()).post(new CallBack<List<Card>>(null) {
            @Override
            public void onSuccess(Call call, IResponse<List<Card>> response) {
                List<Card> list = response.body();
                // No cards means this dialog is never shown; the registration prompt takes its
                // place.
                if (list.size() == 0) {
                    regPatient();
                } else {
                    setList(list);
                    if (show)
                        CardListDia.super.show();
                    else {
                        if (list.size() > 0) {
                            // Passes no adapter or view, with index 0 and the first card, e.g.
                            // cards [A, B] deliver A.
                            listener.onItemClick(null, null, 0, list.get(0));
                            dismiss();
                        } else UtilApp.show("没有数据");
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress indicator opened at the start of getNetDate.
                dismissProgress();
            }
        });
    }

    /**
     * 注册就诊卡
     */
    private void regPatient() {

        //只有部分医院可以注册就诊卡
        if (canRegisterCard) {
            // The confirm button registers the user with their id card, then re-runs the card
            // query.
            new MsgDia(getContext(), MsgDia.Type.进行中, "注册就诊卡", "未发现就诊卡,\n可以通过身份证注册一个")
                    .setSureListener("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgress();
                            new RegPatient(user).post(new CallBack<Object>(null) {
                                @Override
                                public void onSuccess(Call call, IResponse<Object> response) {
                                    // Re-querying shows the new card list, or leads back to
                                    // regPatient if the result is still empty.
                                    getNetDate();
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    dismissProgress();
                                }
                            });
                        }
                    })
                    .show();

        } else {
            // The confirm button does nothing beyond closing the message.
            new MsgDia(getContext(), MsgDia.Type.警告, "没有就诊卡", "该医院不支持线上注册就诊卡，\n请至医院办理就诊卡")
                    .setSureListener("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show();
        }
    }
}
