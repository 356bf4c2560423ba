// Stand-in for the maker's unpublished base library (com.tzj.baselib.chain.dia.BaseDialog),
// replaced from its callers: a Dialog whose view comes from createView() and whose init() runs
// at the first show, after the subclass has been constructed.
package com.tzj.baselib.chain.dia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tzj.baselib.chain.activity.LoadingActivity;

public abstract class BaseDialog extends Dialog {
    protected View mRoot;

    public BaseDialog(Context context) {
        super(context);
    }

    protected abstract View createView();

    /**
     * 第一次 show 时、createView 之后调用
     */
    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mRoot = createView());
        init();
    }

    public void show(boolean cancelable) {
        setCancelable(cancelable);
        show();
    }

    /**
     * 从底部弹出，占满宽度
     */
    public void setFromBottom() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
    }

    public void setFromCenter() {
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 窗口内边距（0 为占满）
     */
    public void setPadding(int padding) {
        getWindow().getDecorView().setPadding(padding, padding, padding, padding);
    }

    /**
     * 所属的 Activity，没有时为 null
     */
    public Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * 用所属 Activity 的加载框
     */
    public void showProgress() {
        if (getActivity() instanceof LoadingActivity) ((LoadingActivity) getActivity()).showProgress();
    }

    public void dismissProgress() {
        if (getActivity() instanceof LoadingActivity) ((LoadingActivity) getActivity()).dismissProgress();
    }
}
