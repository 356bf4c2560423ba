/*
 * Submits a registration: after the base card check passes, RegisterImp is started with the
 * patient, schedule and card, and its result is shown in a MsgDia. Success offers a button that
 * goes to the user's registration list through toOrderActivity; an error shows the message.
 */
package com.cynerio.base.hos.ui.order;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cynerio.base.hos.pay.RegisterImp;
import com.tzj.baselib.dia.MsgDia;

/**
 * 挂号
 */
@Route(path = "/hos/OrderActivity")
public class OrderActivity extends BaseOrderActivity {
    @Override
    protected boolean commit() {
        // Nothing is sent when the base check fails; the toast from the base method is then the
        // only feedback.
        if (super.commit()){
            new RegisterImp(this,user,docSchedule,schedule,mCard){
                @Override
                public void onRefresh(String msg) {
                    super.onRefresh(msg);
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // The dialog's button goes to the registration list.
                    new MsgDia(OrderActivity.this, MsgDia.Type.完成,"挂号成功", "请及时就诊")
                            .setSureListener("我的挂号", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toOrderActivity();
                                }
                            }).show();
                }

                @Override
                public void onErr(String msg) {
                    super.onErr(msg);
                    // The dialog shows the error text from RegisterImp with an empty detail line;
                    // its button listener has an empty body.
                    new MsgDia(OrderActivity.this, MsgDia.Type.出错,msg, "").setCancleListener("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }
            }.start();
        }
        // Returns true whether or not the registration was started.
        return true;
    }
}
