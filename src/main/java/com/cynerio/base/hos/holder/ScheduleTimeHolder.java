/*
 * Binds one time-slot cell. It shows a period label and a see-time text, both derived by Schedule
 * helpers, and a state label that also sets whether the cell is clickable and selected.
 */
package com.cynerio.base.hos.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.entity.Schedule;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class ScheduleTimeHolder extends TzjViewHolder<Schedule> {

    private TextView time        = bind(R.id.time);
    private TextView seeTime     = bind(R.id.see_time);
    private TextView state       = bind(R.id.state);

    public ScheduleTimeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(TzjAdapter adapter, Schedule schedule, int position) {
        super.onBind(adapter, schedule, position);

        String labTime = Schedule.gitAPM(schedule.getScheduFlow(), schedule.getSeeTime());
        String seeTm = Schedule.gitSeeTime(schedule.getSeeTime());

        // Both views are made visible first, because recycled holders may still carry GONE from an
        // earlier slot. The checks below then hide the empty ones.
        time.setVisibility(View.VISIBLE);
        seeTime.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(labTime)) {
            time.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(seeTm)) {
            seeTime.setVisibility(View.GONE);
        }

       // When the period label and the see-time text are equal, only the see-time is shown, so the
       // same text does not appear twice.
       if (labTime.equals(seeTm)){
           time.setVisibility(View.GONE);
       }

        time.setText(Schedule.gitAPM(schedule.getScheduFlow(), schedule.getSeeTime()));
        seeTime.setText(Schedule.gitSeeTime(schedule.getSeeTime()));

        int remainCount = schedule.gitRemainCount();

        // The checks run in order and an empty slot wins: a remainCount of 0 with stopFlag set
        // shows "无号", not "停诊". Only a slot with seats left that is not stopped becomes clickable
        // and selected and shows, for example, "剩3".
        if (remainCount <= 0) {
            state.setText("无号");
            itemView.setClickable(false);
            itemView.setSelected(false);
        } else {
            if (schedule.stopFlag()) {
                state.setText("停诊");
                itemView.setClickable(false);
                itemView.setSelected(false);
            } else {
                state.setText("剩" + remainCount);
                itemView.setClickable(true);
                itemView.setSelected(true);
            }
        }
    }
}
