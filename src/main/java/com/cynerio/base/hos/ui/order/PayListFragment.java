/*
 * Shows a pull-to-refresh list of PayInfo entries for one PayInfo.Type and lets a tap on an entry
 * start a payment. newInstance writes the type into the fragment arguments and getTitle reads it
 * back. loadData picks the query by that type, and the shared callBack fills the list that the
 * recycler view holds by reference. Only the 已缴费 query is paged, ten rows per page, with curret as
 * the page index. A successful payment calls refresh, so the list reloads.
 */
package com.cynerio.base.hos.ui.order;

import android.os.Bundle;
import android.view.View;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.api.order.PayedPrenosQuery;
import com.cynerio.base.hos.api.order.PrenosQuery;
import com.cynerio.base.hos.entity.PayInfo;
import com.cynerio.base.hos.pay.PayImp;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public
class PayListFragment extends BaseFragment {
	private TzjRecyclerView recyclerView;
	private PayInfo.Type type;
	private List<PayInfo> list = new ArrayList<>();
	/**
	 * Zero-based page index for the paged query. onRefresh resets it to 0, and each onLoadMore
	 * raises it by one before loading.
	 */
	private int curret;

	public static PayListFragment newInstance(PayInfo.Type type) {
		Bundle args = new Bundle();
		args.putSerializable("type", type);
		PayListFragment fragment = new PayListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override protected int layoutId() {return R.layout.view_refresh_recyclerview;}

	@Override public String getTitle() {
		// type is only assigned here. Until getTitle has run, loadData matches neither branch and
		// sends no request.
		type = (PayInfo.Type) getArguments().getSerializable("type");
		return type.name();
	}

	@Override public void initView() {
		super.initView();
		recyclerView = findViewById(R.id.recyclerView);

		recyclerView.setLineLayoutManager();
		// The adapter gets the same list instance that the callback later clears and refills, so
		// notifyDataSetChanged alone updates the rows.
		recyclerView.setList(list);
		recyclerView.setClickListener(new TzjAdapter.OnClickIndexListener() {
			@Override public void onClick(View view, int index) {
				PayInfo payInfo = list.get(index);
				new PayImp((BaseActivity) getActivity(), payInfo) {
					@Override public void onRefresh(String msg) {super.onRefresh
							(msg);}
					@Override public void onSuccess() {
						super.onSuccess();
						refresh();
					}
					@Override public void onErr(String msg) {
						super.onErr(msg);
						UtilApp.show(msg);
					}
				}.start();
			}
		});
	}
	@Override public void onRefresh() {
		curret = 0;
		loadData(curret);
	}
	@Override public void onLoadMore() {loadData(++curret);}
	private void loadData(int curret) {
		if (type == PayInfo.Type.待缴费){
			new PrenosQuery(UserEnv.CURRENT.getCommUserIdNo(), UserEnv
					.CURRENT.getCommUserIdNo())
					.post(callBack);
		}else if (type == PayInfo.Type.已缴费){
			new PayedPrenosQuery(UserEnv.CURRENT.getCommUserIdNo(), UserEnv
					.CURRENT.getCommUserIdNo(),curret, 10).post(callBack);
		}
	}

	private CallBack callBack = new CallBack<List<PayInfo>>(this) {
		@Override public void onSuccess(Call call, IResponse<List<PayInfo>>
				response) {
			List<PayInfo> rspList = response.body();
			// Rows are replaced instead of appended on page 0, or on a later page when the rows
			// held aren't a whole number of 10-row pages. For example, with 15 rows held and page
			// 2 loaded, only page 2's rows remain.
			if (PayListFragment.this.curret == 0 || (PayListFragment.this
					.curret!= 0 && list.size() % 10 !=0)){
				list.clear();
			}
			list.addAll(rspList);
			recyclerView.notifyDataSetChanged();
			// only the paid query pages, and more pages may exist only while every loaded page was full
			getLoadLayout().setEnableLoadMore(type == PayInfo.Type.已缴费 && (PayListFragment.this.curret + 1) * 10 == list.size());
		}

		@Override
		public void onFailure(Call call, Exception e) {
			// On a failed request the list is emptied and handed to the view again, so rows from
			// an earlier load don't stay visible.
			list.clear();
			recyclerView.setList(list);
			recyclerView.notifyDataSetChanged();
		}

		@Override public void onErr(Call call, IResponse<List<PayInfo>> err) {
			if (isHidden()) super.onErr(call, err);
			list.clear();
			recyclerView.setList(list);
			recyclerView.notifyDataSetChanged();
		}
		@Override public void onFinish() {
			super.onFinish();
			loadFinish();
		}
	};
}
