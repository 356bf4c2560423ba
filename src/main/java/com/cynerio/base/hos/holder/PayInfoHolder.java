/*
 * Binds one payment record with a collapsible nested list of its detail lines. Tapping the info
 * area toggles that list and swaps the arrow icon. onBind fills the patient and fee fields, sets
 * the pay button according to the record type, and hands the detail list to notifyItem. notifyItem
 * configures the nested TzjRecyclerView on first use and afterwards only replaces its data.
 */
package com.cynerio.base.hos.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.api.order.PrenosQuery;
import com.cynerio.base.hos.entity.PayInfo;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.List;

public class PayInfoHolder extends TzjViewHolder<PayInfo> {
    private TextView idNo = bind(R.id.idNo);
    private TextView name = bind(R.id.patient);
    private TextView time = bind(R.id.time);
    private TextView fee = bind(R.id.total_fee);
    private TextView hint = bind(R.id.hint);
    private TextView pay = bind(R.id.pay);
    private ImageView arrow = bind(R.id.arrow);
    private TextView card = bind(R.id.card);

    public PayInfoHolder(View itemView) {
        super(itemView);
        // The listener reads itemRecyclerView only when clicked, which happens after the
        // constructor has assigned it below.
        bind(R.id.info_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemRecyclerView.getVisibility() == View.VISIBLE) {
                    itemRecyclerView.setVisibility(View.GONE);
                    arrow.setImageResource(R.drawable.arrow_right);
                } else {
                    itemRecyclerView.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.arrow_down);
                }
            }
        });
        itemRecyclerView = bind(R.id.item_recyclerView);
    }

    private TzjRecyclerView itemRecyclerView;

    @Override
    public void onBind(TzjAdapter adapter, PayInfo item, int position) {
        super.onBind(adapter, item, position);
        Log.e("待历史纠正", "123123");
        idNo.setText(item.getPatientId());
        card.setText(item.getPreno());
        name.setText(item.getPatientName());
        time.setText(item.getTradeTime());
        fee.setText(item.gitTotalFee() + "元");
        hint.setText("请及时完成支付");
        setOnClickListener(pay, position);
        // A paid record gets a button that can't be clicked and is marked selected, with its text
        // taken from the payment status; a status other than 0, 1 or 2 leaves the text unchanged.
        if (PayInfo.Type.已缴费 == item.getType()) {
            pay.setClickable(false);
            pay.setSelected(true);
            // 0-未支付；1-已支付；2-已退款
            if ("0".equals(item.getPaymentStatus())) {
                pay.setText("未支付");

            } else if ("1".equals(item.getPaymentStatus())) {
                pay.setText("已支付");

            } else if ("2".equals(item.getPaymentStatus())) {
                pay.setText("已退款");
            }
            hint.setVisibility(View.GONE);
        } else {
            // An unpaid record gets a clickable 立即支付 button and the visible reminder.
            pay.setText("立即支付");
            pay.setClickable(true);
            pay.setSelected(false);
            hint.setVisibility(View.VISIBLE);
        }
        notifyItem(item.getDetailList());
    }

    private void notifyItem(List<PrenosQuery.Rsp.Detail> data) {
        // A missing adapter marks the first bind of this holder, so the divider, the linear layout
        // and the row type drawn by PayItemHolder are set up only once.
        if (itemRecyclerView.getAdapter() == null) {
            itemRecyclerView.setDivider(itemView.getContext().getResources().getDimension(R.dimen.divider));
            itemRecyclerView.setLineLayoutManager();
            itemRecyclerView.setViewType(R.layout.item_pay_item, PayItemHolder.class);
        }
        // Later binds only swap the list and refresh it, reusing the setup from the first bind.
        itemRecyclerView.setList(data);
        itemRecyclerView.notifyDataSetChanged();
    }
}
