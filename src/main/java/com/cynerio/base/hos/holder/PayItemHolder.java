/*
 * Binds one prescription detail row to four text views: prescription number, item name, amount and
 * charge. The views are bound once when the holder is built, and each onBind call from the adapter
 * refills them.
 */
package com.cynerio.base.hos.holder;

import android.view.View;
import android.widget.TextView;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.api.order.PrenosQuery;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class PayItemHolder extends TzjViewHolder<PrenosQuery.Rsp.Detail> {

    private TextView drugId  = bind(R.id.drug_id);
    private TextView name    = bind(R.id.drug_name);
    private TextView num     = bind(R.id.drug_num);
    private TextView fee     = bind(R.id.drug_fee);

    public PayItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(TzjAdapter adapter, PrenosQuery.Rsp.Detail item, int position) {
        super.onBind(adapter, item, position);

        drugId.setText(item.getPreno());
        name.setText(item.getItemName());
        num.setText(item.getItemAmount());
        // The charge is shown with the 元 suffix appended, so a charge of 12.5 displays as "12.5元".
        fee.setText(item.gitItemCharges()+"元");

    }
}
