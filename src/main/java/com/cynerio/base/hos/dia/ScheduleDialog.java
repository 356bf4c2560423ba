/*
 * Bottom sheet listing one doctor's schedules grouped by clinic date, one row per date. Tapping a
 * time in a row starts the order screen with the doctor and the chosen Schedule.
 */
package com.cynerio.base.hos.dia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.entity.DocSchedule;
import com.cynerio.base.hos.entity.Schedule;
import com.cynerio.base.hos.holder.ScheduleDateHolder;
import com.cynerio.base.hos.ui.order.BaseOrderActivity;
import com.tzj.baselib.chain.dia.BaseDialog;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScheduleDialog extends BaseDialog {

    private TzjRecyclerView recyclerView;
    private DocSchedule docSchedule;
    private List<Schedule> list = new ArrayList<>();

    public ScheduleDialog(Context context, DocSchedule docSchedule, List<Schedule> list) {
        super(context);
        this.docSchedule = docSchedule;
        // The given list replaces the empty default; it is only read in init, when grouping.
        this.list = list;
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.dia_schedule, null, false);
    }

    @Override
    protected void init() {
        super.init();
        setFromBottom();
        setPadding(0);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setDivider(UtilApp.dp2px(1));
        recyclerView.setLineLayoutManager();
        recyclerView.setViewType(R.layout.item_schedue_date, ScheduleDateHolder.class);

        List<List<Schedule>> lists = new ArrayList<>();
        // gitMap keeps dates in the order they first appear. For example, schedules dated A, B, A
        // give two rows: A with two entries, then B with one. Each row's data is that date's list.
        for (Map.Entry<String, List<Schedule>> entry : DocSchedule.gitMap(list).entrySet()) {
            lists.add(entry.getValue());
        }
        recyclerView.addList(lists);
        recyclerView.notifyDataSetChanged();
        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int position, Object data) {
                List<Schedule> scheduleList = (List<Schedule>) data;
                // The clicked view carries, under the tag key R.layout.item_schedue_time, the
                // index of the time within the row's list; that index picks the Schedule that is
                // ordered.
                Schedule schedule = scheduleList.get((int) view.getTag(R.layout.item_schedue_time));
                BaseOrderActivity.start(getActivity(), docSchedule, schedule);
            }
        });
    }
}
