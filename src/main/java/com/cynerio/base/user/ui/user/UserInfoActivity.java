/*
 * Displays one CommUser received as a serializable extra and finishes at once if none is present.
 * onRefresh fills the views. For the main user it first reloads from UserEnv.LOGINUSER so that a
 * changed phone number appears. It shows the change-phone button only for the main user. That
 * button opens ChangePhoneActivity with the inherited refresh as its result handler.
 */
package com.cynerio.base.user.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.user.R;
import com.cynerio.base.user.entity.CommUser;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.baselib.chain.activity.start.IResult;

/**
 *--------------------------------------------------
 *用户信息展示界面
 *--------------------------------------------------
 */
public class UserInfoActivity extends BaseActivity {
	private CommUser user;
	private TextView name, idNo, birthday, phone;
	private ImageButton changePhone;
	private ImageView head;

	/**
	 * 启动用户信息展示界面
	 * @param activity 上下文Activity
	 * @param commUser 用户信息
	 * @param callBack 回调
	 */
	public static void start(BaseActivity activity, CommUser commUser, IResult callBack){
		Intent intent = new Intent(activity,UserInfoActivity.class);
		// The extra key must match the one read in onCreate.
		intent.putExtra("CommUser",commUser);
		activity.start(intent,callBack);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_info);
		user = (CommUser) getIntent().getSerializableExtra("CommUser");
		if(user == null){
			// Returning before initView means the view fields stay unset for a missing user.
			finish();
			return;
		}
		initView();
		refresh();
	}

	@Override
	public void initView() {
		super.initView();
		head = findViewById(R.id.head);
		name = findViewById(R.id.name);
		idNo = findViewById(R.id.idNo);
		phone = findViewById(R.id.phone);
		birthday = findViewById(R.id.birthday);
		changePhone = findViewById(R.id.change_phone);
		changePhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start(new Intent(UserInfoActivity.this,ChangePhoneActivity.class),refresh);
			}
		});
	}

	@Override
	public void onRefresh() {
		// 本人换过手机号后重新读取
		if(user.izMain()) user = new CommUser(UserEnv.LOGINUSER);
		// The head image is picked from the gender flag: man or woman drawable.
		head.setImageResource(user.izMan()?R.drawable.mine_man:R.drawable.mine_woman);
		name.setText(user.getCommUserName());
		idNo.setText(user.gitIdNo());
		phone.setText(user.gitPhone());
		birthday.setText(user.gitBirthday());
		if(user.izMain()){
			changePhone.setVisibility(View.VISIBLE);
		}else {
			changePhone.setVisibility(View.GONE);
		}
		// The base refresh handling runs only after all views show the current user.
		super.onRefresh();
	}
}
