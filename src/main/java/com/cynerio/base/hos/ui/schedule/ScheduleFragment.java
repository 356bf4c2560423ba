/*
 * Tab that lists a doctor's bookable time slots, one row per group that DocSchedule.gitMap builds
 * from the schedules, and opens the order page for a tapped slot. The DocSchedule lives in the
 * fragment arguments, so the host can replace it with setArguments and then refresh. onRefresh
 * copies it into the docSchedule field that clicks use.
 */
package com.cynerio.base.hos.ui.schedule;

import android.os.Bundle;
import android.view.View;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.entity.DocSchedule;
import com.cynerio.base.hos.entity.Schedule;
import com.cynerio.base.hos.holder.ScheduleDateHolder;
import com.cynerio.base.hos.ui.order.BaseOrderActivity;
import com.cynerio.base.lib.base.BaseFragment;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public
class ScheduleFragment extends BaseFragment {
	public static ScheduleFragment newInstance(DocSchedule docSchedule) {
		ScheduleFragment fragment = new ScheduleFragment();
		fragment.setArguments(docSchedule);
		return fragment;
	}

	private TzjRecyclerView recyclerView;
	private DocSchedule docSchedule;
	@Override protected int layoutId() {
		return R.layout.view_recyclerview;
	}

	@Override public void initView() {
		super.initView();
		recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setDivider(UtilApp.dp2px(1f));
		recyclerView.setLineLayoutManager();
		recyclerView.setViewType(R.layout.item_schedue_date,
				ScheduleDateHolder.class);
		recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener
				() {
			@Override public void onItemClick(TzjAdapter adapter, View view,
			                                  int i, Object o) {
				// Each row's item is a whole group list rather than a single slot, because
				// onRefresh adds the map values as rows.
				List<Schedule> scheduleList = (List<Schedule>) o;
				// the tapped time slot's index is stored as a tag on the clicked view
				Integer tag = (Integer) view.getTag(R.layout
						.item_schedue_time);
				// The slot is looked up by that index in the row's group and is sent along with
				// the docSchedule from the last onRefresh.
				Schedule schedule = scheduleList.get(tag);
				BaseOrderActivity.start(getActivity(),docSchedule, schedule);
			}
		});
	}

	public void setArguments(DocSchedule docSchedule) {
		Bundle args = new Bundle();
		args.putParcelable("DocSchedule",docSchedule);
		super.setArguments(args);
	}

	@Override public void onRefresh() {
		List<List<Schedule>> list = new ArrayList<>();
		docSchedule = getArguments().getParcelable("DocSchedule");
		// Row order follows the iteration order of the map that gitMap returns.
		for (Map.Entry<String, List<Schedule>> entry : DocSchedule.gitMap
				(docSchedule.getSchedules()).entrySet()) {
			list.add(entry.getValue());
		}
		recyclerView.setList(list);
		recyclerView.notifyDataSetChanged();
		super.onRefresh();
	}

	@Override public String getTitle() {
		return "预约挂号";
	}
}
