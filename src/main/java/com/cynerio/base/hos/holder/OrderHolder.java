/*
 * Binds one registration order: status, doctor, department, date and see time, patient, fee and a
 * reminder to arrive before the time that pre15MMin gives. Entries of the history type stop after
 * these shared fields. All others also set the pay and cancel buttons and the verify-code row, and
 * register clicks on pay, cancel and the doctor area with the item's position.
 */
package com.cynerio.base.hos.holder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.entity.RegisterHis;
import com.cynerio.base.hos.entity.Schedule;
import com.cynerio.base.lib.api.Type;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class OrderHolder extends TzjViewHolder<RegisterHis> {
    private ViewGroup docLayout = bind(R.id.doc_layout);
    private TextView docName = bind(R.id.doc_name);
    private TextView state = bind(R.id.state);
    private TextView department = bind(R.id.department);
    private TextView title = bind(R.id.title);
    private TextView time = bind(R.id.time);
    private TextView patient = bind(R.id.patient);
    private TextView money = bind(R.id.money);
    private TextView hint = bind(R.id.hint);
    private TextView code;
    private TextView pay;
    private TextView cancle;

    public OrderHolder(View itemView) {
        super(itemView);
        Log.e("123==", "我出现了");
        codeVg = bind(R.id.code_ll);
        code = bind(R.id.code);
        pay = bind(R.id.pay);
        cancle = bind(R.id.cancle);
    }

    private ViewGroup codeVg;

    @Override
    public void onBind(TzjAdapter adapter, RegisterHis item, int position) {
        super.onBind(adapter, item, position);
        state.setText(item.gitStatus());
        docName.setText(item.getExpertName());
        department.setText(item.getDepartmentName());
        Log.e("1234==", "我出现了");

        // Without a see time only the formatted date is shown. Otherwise the see time goes through
        // Schedule.gitSeeTime, so a concrete range appears as it is and a known slot appears by
        // its constant name.
        if (item.getSeeTime() == null) {
            time.setText(item.gitClinicDate());
        } else {
            time.setText(item.gitClinicDate() + " " + Schedule.gitSeeTime(item.getSeeTime()));
        }
        patient.setText(item.getPatientName());
        money.setText(item.getTotalFee() + "元");
        // For a see time such as "08:00-08:30" the reminder names 08:15.
        hint.setText("请于当天" + Schedule.pre15MMin(item.getSeeTime()) + "之前到达医院,完成支付");
        code.setText(item.getVerifyCode());

        // The reminder is hidden once the order is paid.
        if (item.izPayed()) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
        }
        // History entries return here, so nothing below touches their buttons, code row or click
        // listeners.
        if (item.getType() == Type.RegisterType.历史挂号) {
            return;
        }
        if (item.canPay()) {
            pay.setVisibility(View.GONE);//屏蔽支付按钮
        } else {
            pay.setVisibility(View.GONE);
        }
        setOnClickListener(pay, position);
        if (item.canCancel()) {
            cancle.setVisibility(View.VISIBLE);
        } else {
            cancle.setVisibility(View.GONE);
        }
        // The verify-code row shows only when the order has a non-empty code.
        if (!TextUtils.isEmpty(item.getVerifyCode())) {
            codeVg.setVisibility(View.VISIBLE);
        } else {
            codeVg.setVisibility(View.GONE);
        }

        setOnClickListener(cancle, position);
        setOnClickListener(docLayout, position);
    }
}
