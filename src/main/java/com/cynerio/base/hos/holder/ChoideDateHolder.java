/*
 * Binds one day cell in a date picker. An empty clinic date shows the 全部 entry, today's date shows
 * 今, and any other date shows its day of month, each dated cell with its weekday character. The
 * selection lives in the adapter's selectId: onCreateView sets it to the first position while it
 * is still -1, and onBind marks the cell at that position as selected.
 */
package com.cynerio.base.hos.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.entity.ScheduleDate;
import com.tzj.baselib.utils.UtilDate;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.Date;

public class ChoideDateHolder extends TzjViewHolder<ScheduleDate> {
    /**
     * Computed once when the holder is built, in the same format as clinic dates, so the plain
     * string comparison in onBind works.
     */
    private String today = UtilDate.toStr(new Date(), "yyyy-MM-dd");
    private TextView week = bind(R.id.week);
    private TextView day = bind(R.id.day);

    public ChoideDateHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateView(Context context, TzjAdapter adapter, View itemView) {
        super.onCreateView(context, adapter, itemView);
        if (adapter.getSelectId() == -1) {
            adapter.setSelectId(0);
        }
    }

    @Override
    public void onBind(TzjAdapter adapter, ScheduleDate item, int position) {
        super.onBind(adapter, item, position);
        if (TextUtils.isEmpty(item.getClinicDate())) {
            week.setVisibility(View.GONE);
            itemView.setClickable(true);
            day.setHint("全部");
            day.setText("全部");
        } else {
            week.setVisibility(View.VISIBLE);
            if (today.equals(item.getClinicDate())) {
                week.setHint(item.gitWeek());
                week.setText(item.gitWeek());
                day.setHint("今");
                day.setText("今");
            } else {
                week.setHint(item.gitWeek());
                week.setText(item.gitWeek());
                day.setHint(item.gitDay());
                day.setText(item.gitDay());
            }
            // A date without schedules can't be clicked and loses its text while keeping the hint
            // set above, so the TextView falls back to showing that hint.
            if (item.schedule()) {
                itemView.setClickable(true);
            } else {
                itemView.setClickable(false);
                week.setText("");
                day.setText("");
            }
        }

        if (position == adapter.getSelectId()) {
            itemView.setSelected(true);
        } else {
            itemView.setSelected(false);
        }
    }
}
