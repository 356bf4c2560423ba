/*
 * Renders one payment-method row. The item's PayType supplies the icon resource and the label
 * text, and that label also decides which of two alternative sub-views is shown.
 */
package com.cynerio.base.hos.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.entity.PayMethodInfo;
import com.cynerio.base.lib.api.Type;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class PayWayHolder extends TzjViewHolder<PayMethodInfo> {

    private ImageView payIco  = bind(R.id.pay_way_ico);
    private TextView payWay   = bind(R.id.pay_way_text);
    private TextView payFalse = bind(R.id.payFalse);
    private LinearLayout payTure  = bind(R.id.payTrue);


    public PayWayHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(TzjAdapter adapter, PayMethodInfo item, int position) {
        super.onBind(adapter, item, position);

        Type.PayType payType = item.payType();

        payIco.setImageResource(payType.res());
        payWay.setText(payType.name());
        // A label of "确定" shows payFalse and hides payTrue, and any other label does the opposite.
        // Both visibilities are set on every bind because recycled holders keep the previous row's
        // state.
        if(payType.name().equals("确定")){
            payFalse.setVisibility(View.VISIBLE);
            payTure.setVisibility(View.GONE);
        }else {
            payTure.setVisibility(View.VISIBLE);
            payFalse.setVisibility(View.GONE);
        }
    }
}
