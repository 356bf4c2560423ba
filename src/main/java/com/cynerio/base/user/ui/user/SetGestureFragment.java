/*
 * Collects a gesture password by having the user draw it twice, keeping the step in mIsFirstInput
 * and the first drawing in mFirstPassword. Each drawing arrives through the GestureView callback
 * set up in initView. Codes shorter than four characters are rejected. A first valid code is
 * stored and shown on the LockIndicator. A matching second code is passed to the CallBack given to
 * newInstance. A mismatch shows a red, shaking message and restarts from the first drawing.
 */
package com.cynerio.base.user.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.user.R;
import com.cynerio.base.user.widget.GestureView;
import com.cynerio.base.user.widget.LockIndicator;

/**
 *--------------------------------------------------
 *手势设置Fragment
 *--------------------------------------------------
 */
public class SetGestureFragment extends BaseFragment {
	private boolean mIsFirstInput = true;
	private String mFirstPassword = null;
	private GestureView gestureView;
	private CallBack callBack;
	private LockIndicator lockIndicator;
	private TextView tip;

	/**
	 * 创建手势设置Fragment
	 * @param callBack  手势密码
	 * @return 必须Fragment
	 */
	public static SetGestureFragment newInstance(CallBack callBack) {
		Bundle bundle = new Bundle();
		SetGestureFragment setGestureFragment = new SetGestureFragment();
		// The callback lives in a field, not in the arguments Bundle, so an instance not built
		// here has a null callBack; the call site checks for that.
		setGestureFragment.callBack = callBack;
		setGestureFragment.setArguments(bundle);
		return setGestureFragment;
	}

	@Override
	protected int layoutId() {
		return R.layout.frag_set_gesture;
	}

	public interface CallBack{
		/**
		 * 返回手势密码
		 * @param pwd 手势密码
		 */
		void call(String pwd);
	}

	@Override
	public void initView() {
		super.initView();
		gestureView = findViewById(R.id.gestureView);
		lockIndicator = findViewById(R.id.lockIndicator);
		tip = findViewById(R.id.tip);
		gestureView.setGestureCallBack(false, "", new GestureView.GestureCallBack() {
			@Override
			public void onGestureCodeInput(String inputCode) {
				// Rejects the drawing without changing the step, so a short second drawing still
				// waits for a repeat of the stored code.
				if (!isInputPassValidate(inputCode)) {
					tip.setText("至少连接4个点");
					tip.setTextColor(getColor(R.color.red));
					gestureView.clearDrawlineState(0L);
					return;
				}
				if (mIsFirstInput) {
					tip.setText("再次绘制解锁图案");
					tip.setTextColor(getColor(android.R.color.tertiary_text_dark));
					// Stores the code and flips the step only after validation, so the next valid
					// drawing is compared against it.
					mFirstPassword = inputCode;
					updateCodeList(inputCode);
					gestureView.clearDrawlineState(0L);
					mIsFirstInput = false;
				} else {
					// On success mIsFirstInput stays false, so any later drawing is again compared
					// with the same stored code.
					if (inputCode.equals(mFirstPassword)) {
						tip.setText("设置您的手势密码");
						tip.setTextColor(getColor(android.R.color.tertiary_text_dark));
						gestureView.clearDrawlineState(0L);
						if(callBack!=null){
							callBack.call(inputCode);
						}
					} else {
						tip.setText("与上一次绘制不一致，请重新绘制");
						tip.setTextColor(getColor(R.color.red));
						if(getActivity() != null){
							Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.shake_gesture_lock);
							tip.startAnimation(shakeAnimation);
						}
						// The 1300 ms delay keeps the wrong drawing visible while the message
						// shakes. Resetting the flag makes the next drawing a new first code that
						// overwrites mFirstPassword.
						gestureView.clearDrawlineState(1300L);
						mIsFirstInput = true;
					}
				}
			}

			@Override
			public void checkedSuccess() {

			}
			@Override
			public void checkedFail() {

			}
		});
	}

	/**
	 * Resolves a color resource through the fragment's Resources, so it needs the fragment to be
	 * attached.
	 */
	public int getColor(int id){
		return getResources().getColor(id);
	}

	private boolean isInputPassValidate(String inputPassword) {
		// Null or empty gives false; "123" fails on length and "1234" passes.
		return !TextUtils.isEmpty(inputPassword) && inputPassword.length() >=4;
	}
	private void updateCodeList(String inputCode) {
		// 更新选择的图案
		if (lockIndicator != null) {
			lockIndicator.setPath(inputCode);
		}
	}
}
