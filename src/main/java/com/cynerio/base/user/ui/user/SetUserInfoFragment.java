/*
 * Collects a name, an ID number and, for minors, a guardian ID. It checks them when the next
 * button is tapped and passes them to the CallBack given to newInstance. A TextWatcher on the ID
 * field shows or hides the guardian field and its label from the age UtilCheck derives from a
 * valid ID. The watcher is attached in initView and removed in onDestroy.
 */
package com.cynerio.base.user.ui.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.user.R;
import com.tzj.baselib.utils.UtilCheck;

/**
 *--------------------------------------------------
 *用户信息设置Fragment
 *--------------------------------------------------
 */
public class SetUserInfoFragment extends BaseFragment implements View.OnClickListener{
	private CallBack callBack;
	private EditText name,idNo,guardian;
	private TextView guardianLable;

	/**
	 * 创建用户信息设置Fragment
	 * @param callBack 用户信息
	 * @return 必须的Fragment
	 */
	public static SetUserInfoFragment newInstance(CallBack callBack) {
		Bundle bundle = new Bundle();
		SetUserInfoFragment setUserInfoFragment = new SetUserInfoFragment();
		setUserInfoFragment.callBack = callBack;
		setUserInfoFragment.setArguments(bundle);
		return setUserInfoFragment;
	}

	@Override
	protected int layoutId() {
		return R.layout.frag_set_user_info;
	}

	public interface CallBack{
		/**
		 * 返回用户信息
		 * @param name 姓名
		 * @param idNo 身份证号
		 * @param guardianIdNo 监护人身份证号
		 */
		void call(String name, String idNo, String guardianIdNo);
	}

	@Override
	public void initView() {
		super.initView();
		name = findViewById(R.id.name);
		idNo = findViewById(R.id.idNo);
		guardianLable = findViewById(R.id.lable_guardian);
		guardian = findViewById(R.id.guardian_id);
		findViewById(R.id.next).setOnClickListener(this);
		idNo.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.next){
			if(TextUtils.isEmpty(name.getText().toString())){
				toast("请输入姓名");
			}else if(!UtilCheck.ID.isID(idNo.getText().toString())){
				toast("请输入正确身份证号");
			}else if(guardian.getVisibility() == View.VISIBLE && (!UtilCheck.ID.isID(guardian.getText().toString()) || UtilCheck.ID.getAge(guardian.getText().toString())<=18 )){
				toast("请输入正确的监护人身份证号");
			}else {
				if(callBack!=null){
					// Both IDs are upper-cased, so a trailing lowercase x arrives as X. The
					// guardian text is sent even when hidden, so it may be empty or hold text
					// typed while it was visible.
					callBack.call(name.getText().toString(),idNo.getText().toString().toUpperCase(),guardian.getText().toString().toUpperCase());
				}
			}
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// An invalid or partial ID leaves visibility as it was, so the guardian field keeps
			// its last state while the user edits.
			if(UtilCheck.ID.isID(s.toString())){
				int age = UtilCheck.ID.getAge(idNo.getText().toString());
				// An age of 16 shows the guardian field and 17 hides it.
				if(age <= 16){
					guardian.setVisibility(View.VISIBLE);
					guardianLable.setVisibility(View.VISIBLE);
				}else {
					guardian.setVisibility(View.GONE);
					guardianLable.setVisibility(View.GONE);
				}
			}
		}
	};


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the watcher from the ID field it was added to in initView.
		idNo.removeTextChangedListener(textWatcher);
	}
}
