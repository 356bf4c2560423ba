/*
 * Shows one clinic date, whose item is the list of Schedule slots for that date, with a nested
 * two-column grid of ScheduleTimeHolder cells. Tapping the header toggles the grid. Tapping a slot
 * with seats left stores the slot's position as a tag on the row view and fires the row's own
 * click, so the outer adapter's click handling can tell which slot was picked.
 */
package com.cynerio.base.hos.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.entity.Schedule;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.List;

public class ScheduleDateHolder extends TzjViewHolder<List<Schedule>> {

    private TextView          date         = bind(R.id.date);
    private TextView          state        = bind(R.id.state);
    private ImageButton       imageButton  = bind(R.id.arrow);
    private TzjRecyclerView   recyclerView = bind(R.id.recyclerView);

    private Resources resources;

    /**
     * The nested grid is configured once per holder: a 5dp divider, two columns and a single
     * time-cell view type.
     */
    public ScheduleDateHolder(View itemView) {
        super(itemView);
        recyclerView.setDivider(UtilApp.dp2px(5.0f));
        recyclerView.setGridLayoutManager(2);
        recyclerView.setViewType(R.layout.item_schedue_time, ScheduleTimeHolder.class);
    }

    @Override
    public void onCreateView(Context context, final TzjAdapter adapter, final View itemView) {
        super.onCreateView(context, adapter, itemView);
        // onBind reads this cached Resources, so onCreateView must run before the first onBind.
        resources = context.getResources();
        bind(R.id.linearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the slot grid and swaps the arrow: right when collapsed, down when
                // expanded.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    imageButton.setImageResource(R.drawable.arrow_right);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    imageButton.setImageResource(R.drawable.arrow_down);
                }
            }
        });

        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener<Schedule>() {
            @Override
            public void onItemClick(TzjAdapter clickAdapter, View view, int position, Schedule schedule) {
                // Slots whose remaining count is zero or negative are ignored. The tag key is the
                // time-cell layout id, and the outer click handler must read it under that same
                // key.
                if(schedule.gitRemainCount()>0) {
                    itemView.setTag(R.layout.item_schedue_time, position);
                    itemView.performClick();
                }
            }
        });
    }

    @Override
    public void onBind(TzjAdapter adapter, List<Schedule> item, int position) {
        super.onBind(adapter, item, position);

        // The list must be non-empty, because the date comes from its first slot.
        Schedule schedule = item.get(0);
        date.setText(schedule.gitClinicDate());
        int totalRemainCount = Schedule.totalRemainCount(item);

        // A positive combined count shows "剩" plus the count in the theme color. Otherwise the row
        // shows "无号" in grey.
        if (totalRemainCount > 0) {
            state.setText("剩" + totalRemainCount);
            state.setTextColor(resources.getColor(R.color.theme_text_theme));
        } else {
            state.setText("无号");
            state.setTextColor(resources.getColor(R.color.theme_text_grey));
        }

        // The nested grid gets the same slot list and is refreshed, because a recycled holder
        // still holds the previous date's slots.
        recyclerView.setList(item);
        recyclerView.notifyDataSetChanged();
    }
}
