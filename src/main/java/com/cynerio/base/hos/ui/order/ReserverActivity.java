/*
 * Once the base class's commit check passes, confirms a booking by sending the chosen doctor
 * schedule, time slot, current user and card. On success it shows a dialog with the verification
 * code and, when given, the visit location; the dialog's button opens the order list.
 */
package com.cynerio.base.hos.ui.order;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cynerio.base.hos.api.order.PreRegisterConfirm;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.baselib.dia.MsgDia;
import com.tzj.http.response.IResponse;

import okhttp3.Call;

@Route(path = "/hos/ReserverActivity")
public
class ReserverActivity extends BaseOrderActivity {

	@Override protected boolean commit() {
		if (super.commit()){
			showProgress();
			new PreRegisterConfirm(docSchedule, schedule).setUser(UserEnv
					.CURRENT).setCard(mCard).post(new com.cynerio.base.lib.http.CallBack<PreRegisterConfirm.Rsp>(this) {
				@Override public void onSuccess(Call call, IResponse<PreRegisterConfirm.Rsp> response) {
					PreRegisterConfirm.Rsp rsp = response.body();
					new MsgDia(ReserverActivity.this, MsgDia.Type.完成, "预约成功\n验证码为：" + rsp.getVerifyCode(),
							TextUtils.isEmpty(rsp.getRegisterAddress()) ? "" : "就诊地点:" + rsp.getRegisterAddress()).setSureListener("我的挂号", new View.OnClickListener() {
						@Override public void onClick(View v) {
							ReserverActivity.this.toOrderActivity();
						}
					}).show();
				}

				@Override public void onFinish() {
					super.onFinish();
					dismissProgress();
				}
			});
		}
		// true is returned whether or not the base check passed and the request was sent.
		return true;
	}
}
