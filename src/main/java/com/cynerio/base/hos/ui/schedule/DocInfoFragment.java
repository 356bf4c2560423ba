/*
 * Tab that shows a doctor's description text. The text is kept in the fragment arguments under
 * "docDes", so the host activity can swap it and call refresh.
 */
package com.cynerio.base.hos.ui.schedule;

import android.os.Bundle;
import android.widget.TextView;

import com.cynerio.base.hos.R;
import com.cynerio.base.lib.base.BaseFragment;

public
class DocInfoFragment extends BaseFragment {

	public static DocInfoFragment newInstance(String docDes) {
		DocInfoFragment fragment = new DocInfoFragment();
		fragment.setArguments(docDes);
		return fragment;
	}

	private TextView docDes;
	private String docDesStr;
	@Override protected int layoutId() {
		return R.layout.frag_doc_info;
	}

	@Override public void initView() {
		super.initView();
		docDes = findViewById(R.id.docDes);
	}

	/**
	 * Overload that wraps the text in a new Bundle, replacing any earlier arguments; onRefresh
	 * reads it back from there.
	 */
	public void setArguments(String docDes) {
		Bundle args = new Bundle();
		args.putString("docDes",docDes);
		super.setArguments(args);
	}

	@Override public void onRefresh() {
		docDesStr = getArguments().getString("docDes");
		docDes.setText(docDesStr);
		super.onRefresh();
	}

	@Override public String getTitle() {
		return "医生简介";
	}
}
