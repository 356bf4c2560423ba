/*
 * Lists the doctors scheduled in one department for a register type and filters them by clinic
 * date and by typed text. A route interceptor registered in the static block asks for the register
 * type when the intent lacks one. onRefresh loads the schedule. A date tap narrows expertBody into
 * dateFilter on a background thread, and search() narrows dateFilter by searchText into
 * searchFilter, which is both the list shown and what a tap indexes. Each filter reruns from its
 * source list, so changing the date keeps the current search text.
 */
package com.cynerio.base.hos.ui.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.UtilRouter;
import com.cynerio.base.hos.R;
import com.cynerio.base.hos.api.hos.QuerySchudele;
import com.cynerio.base.hos.dia.RegisterTypeDialog;
import com.cynerio.base.hos.entity.Dep;
import com.cynerio.base.hos.entity.DocSchedule;
import com.cynerio.base.hos.entity.ScheduleDate;
import com.cynerio.base.hos.holder.ChoideDateHolder;
import com.cynerio.base.hos.holder.ScheduleDocHolder;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.env.HosConfig;
import com.tzj.baselib.chain.activity.rule.ICheck;
import com.tzj.baselib.utils.UtilSearch;
import com.tzj.baselib.utils.UtilThread;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@SuppressWarnings("unchecked")
@Route(path = "/hos/DepScheduleActivity")
public
class DepScheduleActivity extends BaseActivity {
	// Without a register type, ask for one first and then open the page with it
	static {
		// The interceptor is keyed by this page's route. It returns false for an intent that
		// already carries a type. Otherwise it returns true after showing the dialog, and once a
		// type is picked the dialog restarts the same intent for result with the request code.
		mInterception.put(UtilRouter.findString("/hos/DepScheduleActivity"), new
				ICheck() {
					@Override public boolean call(final Activity act, final
					Intent intent, final int code) {
						if (intent.hasExtra("type")) return false;
						new RegisterTypeDialog(act, HosConfig.init().getHosCode()).setItemClickListener(new TzjAdapter
								.OnItemClickListener<Type.Action>() {
							@Override public void onItemClick(TzjAdapter adapter, View view, int position, Type
									.Action type) {
								intent.putExtra("hosCode", HosConfig.init().getHosCode());
								intent.putExtra("type", type);
								act.startActivityForResult(intent, code);
							}
						}).show();
						return true;
					}
				});
	}
	/**
	 * The action is only put when non-null, so an intent built with null has no "type" extra and
	 * onCreate reads null.
	 */
	public static void start(Context context, Dep dep, Type.Action action) {
		Intent in = new Intent(context, DepScheduleActivity.class);
		in.putExtra("Dep", dep);
		if (action != null) in.putExtra("type", action);
		context.startActivity(in);
	}

	private TzjRecyclerView recyclerView;
	private TzjRecyclerView dateRecyclerView;
	private Dep dep;
	private ScheduleDate selecedDate;
	private Type.Action type;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_dep_schedule_list);

		// onRefresh reads dep's department id and passes type to the query, so both extras are
		// needed before initView and refresh run.
		dep = (Dep) getIntent().getSerializableExtra("Dep");
		type = (Type.Action) getIntent().getSerializableExtra("type");
		initView();
		refresh();
	}

	@Override public void initView() {
		super.initView();

		dateRecyclerView = findViewById(R.id.dateRecyclerView);
		recyclerView = findViewById(R.id.recyclerView);

		dateRecyclerView.setLineLayoutManager(LinearLayoutManager.HORIZONTAL);
		dateRecyclerView.setViewType(R.layout.item_choice_date, ChoideDateHolder.class);
		dateRecyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener() {
			@Override public void onItemClick(TzjAdapter adapter, View view, int position, Object obj) {
				dateRecyclerView.notifyDataSetChanged();
				// The date is read from dateList, whose index 0 is the all-dates entry added in
				// onRefresh, so positions line up with the strip.
				selecedDate = dateList.get(position);
				UtilThread.run(new Runnable() {
					@Override public void run() {
						// Date filtering runs off the UI thread and always starts again from the
						// full expertBody. search() runs only afterwards, on the UI thread, so the
						// text filter sees the new date filter.
						dateFilter = QuerySchudele.Rsp.gitDate(expertBody, selecedDate.getClinicDate());
					}
				}).ui(new Runnable() {
					@Override public void run() {
						search();
					}
				});
			}
		});

		recyclerView.setLineLayoutManager();
		recyclerView.setDivider(getResources().getDimension(R.dimen.divider));
		recyclerView.setViewType(R.layout.item_schedule_doc, ScheduleDocHolder.class);
		recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener<DocSchedule>() {
			@Override public void onItemClick(TzjAdapter adapter, View view, int position, DocSchedule docSchedule) {
				DocInfoActivity.start(view.getContext(), type, searchFilter.get(position));
			}
		});
	}
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search, menu);
		searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search_contact));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			// Submitting the query and each text change both rerun the whole search over the
			// current date filter; returning true marks the event as handled.
			@Override public boolean onQueryTextSubmit(String newText) {
				searchText = newText;
				return search();
			}
			@Override public boolean onQueryTextChange(String newText) {
				searchText = newText;
				return search();
			}
		});
		return true;
	}

	@Override public void onRefresh() {
		new QuerySchudele(dep.getDepartmentId(), type).post(new com.cynerio.base.lib.http.CallBack<QuerySchudele.Rsp>(this) {
			@Override public void onSuccess(Call call, IResponse<QuerySchudele.Rsp> response) {
				QuerySchudele.Rsp rsp = response.body();
				expertBody = rsp.getExpertBody();
				dateList = rsp.getTimeBody();
				// A synthetic all-dates entry is put first and selected, and dateFilter starts as
				// a copy of every doctor to match that selection. The response's timeBody list is
				// changed in place, so it must accept add.
				selecedDate = ScheduleDate.createAll();
				dateList.add(0, selecedDate);
				dateRecyclerView.setList(dateList);
				dateRecyclerView.notifyDataSetChanged();
				dateFilter = new ArrayList<>(expertBody);
				search();
			}

			@Override public void onFinish() {
				super.onFinish();
				loadFinish();
			}
		});
	}

	private SearchView searchView;
	private String searchText = "";
	private List<ScheduleDate> dateList = new ArrayList<>();
	/**
	 * expertBody holds every doctor from the last response. dateFilter is the date-narrowed
	 * subset, and searchFilter is the text-narrowed subset on screen.
	 */
	private List<DocSchedule> expertBody = new ArrayList<>();
	private List<DocSchedule> dateFilter = new ArrayList<>();
	private List<DocSchedule> searchFilter = new ArrayList<>();
	private boolean search() {
		showProgress();
		// search works on a copy, so whatever UtilSearch.search does to the list leaves dateFilter
		// untouched for the next query.
		final List<DocSchedule> docScheduleList = new ArrayList<>(dateFilter);
		UtilThread.run(new Runnable() {
			@Override public void run() {
				UtilSearch.search(docScheduleList, searchText);
			}
		}).ui(new Runnable() {
			@Override public void run() {
				// searchFilter is swapped for the filtered list on the UI thread, together with
				// the list shown, so a tap indexes the rows on screen.
				searchFilter = docScheduleList;
				recyclerView.setList(searchFilter);
				recyclerView.notifyDataSetChanged();
				loadFinish();
			}
		});
		// true is returned at once; the shown list is swapped later, when the background search
		// finishes.
		return true;
	}
}
