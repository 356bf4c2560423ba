/*
 * Shows one doctor's header (photo, name, title, department) above two tabs: the doctor's schedule
 * and the doctor's description. The DocSchedule arrives as a Parcelable extra keyed by its class's
 * simple name. When it carries no schedules, onRefresh fetches the doctor's schedule for the same
 * department and type and replaces docSchedule with the first result. It then redraws the header
 * and pushes the new data into both tab fragments before refreshing them.
 */
package com.cynerio.base.hos.ui.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynerio.base.hos.R;
import com.cynerio.base.hos.api.hos.QueryExpertSchedule;
import com.cynerio.base.hos.entity.DocSchedule;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.base.BaseActivity;
import com.tzj.baselib.chain.adapter.BaseLibFragmentAdapter;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public
class DocInfoActivity extends BaseActivity {
	public static void start(Context context,Type.Action type, DocSchedule docSchedule) {
		Intent in = new Intent(context, DocInfoActivity.class);
		// onCreate reads this back with getParcelableExtra under the same simple-name key, so both
		// sides must keep using that key.
		in.putExtra(DocSchedule.class.getSimpleName(), docSchedule);
		in.putExtra("type", type);
		context.startActivity(in);
	}

	private ImageView head;
	private TextView name;
	private TextView title;
	private TextView dep;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private BaseLibFragmentAdapter adapter;

	private ScheduleFragment scheduleFragment;
	private DocInfoFragment docInfoFragment;

	private DocSchedule docSchedule;
	private Type.Action type;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_doc_info);

		docSchedule = getIntent().getParcelableExtra(DocSchedule.class
				.getSimpleName());
		type = (Type.Action) getIntent().getSerializableExtra("type");
		initView();
		refresh();
	}

	@Override public void initView() {
		super.initView();

		head = findViewById(R.id.head);
		name = findViewById(R.id.name);
		title = findViewById(R.id.doc_title);
		dep = findViewById(R.id.dep);
		tabLayout = findViewById(R.id.tabLayout);
		viewPager = findViewById(R.id.viewPager);

		tabLayout.setupWithViewPager(viewPager);
		adapter = new BaseLibFragmentAdapter(getSupportFragmentManager());

		// Both fragments are built from the intent's docSchedule and kept in fields, so onRefresh
		// can hand them newer data.
		adapter.addFragment(scheduleFragment = ScheduleFragment.newInstance
				(docSchedule));
		adapter.addFragment(docInfoFragment = DocInfoFragment.newInstance
				(docSchedule.getExpertDesc()));
		viewPager.setAdapter(adapter);

		refreshView();
	}

	private void refreshView() {
		// error and fallback both show default_doc, which covers both a failed load and a null
		// image URL.
		Glide.with(head)
				.load(docSchedule.getImgUrl())
				.error(R.drawable.default_doc)
				.fallback(R.drawable.default_doc)
				.into(head);
		name.setText(docSchedule.getExpertName());
		title.setText(docSchedule.getExpertTitle());
		dep.setText(docSchedule.getDepartmentName());
	}

	@Override public void onRefresh() {
		if (docSchedule.getSchedules().size() == 0){
			new QueryExpertSchedule(docSchedule.getDepartmentId(), docSchedule
					.getExpertId(), type).post(new com.cynerio.base.lib.http.CallBack<QueryExpertSchedule.Rsp>(this) {
				@Override public void onSuccess(Call call, IResponse<QueryExpertSchedule.Rsp> response) {
					List<DocSchedule> docScheduleList = response.body().getExpertBody();
					// With an empty result, docSchedule is kept, and the header and tabs are
					// redrawn from the old data.
					if (docScheduleList.size() > 0) docSchedule = docScheduleList.get(0);
					refreshView();
					// Arguments are replaced before refresh because each fragment reads its data
					// from its arguments in onRefresh.
					scheduleFragment.setArguments(docSchedule);
					docInfoFragment.setArguments(docSchedule.getExpertDesc());
					scheduleFragment.refresh();
					docInfoFragment.refresh();
				}

				@Override public void onFinish() {
					super.onFinish();
					loadFinish();
				}
			});
		}else {
			super.onRefresh();
		}
	}
}
