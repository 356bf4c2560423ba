/*
 * Binds one remind time to a list row: the row shows the time text, and the delete control is
 * registered each time with the row's current position.
 */
package com.cynerio.base.drug.holder;

import android.view.View;
import android.widget.TextView;

import com.cynerio.base.drug.R;
import com.cynerio.base.lib.api.drug.DrugList;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

/**
 * One remind time; its delete control reaches the list's OnClickIndexListener, which removes
 * the row.
 */
public class SelectTimeHolder extends TzjViewHolder<DrugList.RemindTime> {

    private TextView time;
    private View delete;

    public SelectTimeHolder(View itemView) {
        super(itemView);
        time = bind(R.id.time);
        delete = bind(R.id.delete);
    }

    @Override
    public void onBind(TzjAdapter adapter, DrugList.RemindTime remindTime, int position) {
        super.onBind(adapter, remindTime, position);
        time.setText(remindTime.getRemindTime());
        // The position is the one of this bind, so the click target is set again every time the
        // row is rebound.
        setOnClickListener(delete, position);
    }
}
