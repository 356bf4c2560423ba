// Stand-in for the maker's unpublished base library
// (com.tzj.baselib.chain.activity.LoadingActivity), replaced from its callers: an AppCompat
// activity with one loading dialog, made by a factory every LoadingActivity shares.
package com.tzj.baselib.chain.activity;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import com.tzj.baselib.chain.dia.DefaultCreateDialog;

public class LoadingActivity extends AppCompatActivity {
    private static DefaultCreateDialog createDialog = new DefaultCreateDialog();
    private Dialog progress;

    /**
     * 之后所有 LoadingActivity 的加载框都由它创建
     */
    public static void setCreateDialog(DefaultCreateDialog createDialog) {
        LoadingActivity.createDialog = createDialog;
    }

    /**
     * 可在任意线程调用
     */
    public void showProgress() {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) return;
            if (progress == null) progress = createDialog.createDialog(this);
            progress.show();
        });
    }

    /**
     * 可在任意线程调用
     */
    public void dismissProgress() {
        runOnUiThread(() -> {
            if (progress != null) progress.dismiss();
        });
    }

    @Override
    protected void onDestroy() {
        if (progress != null) progress.dismiss();
        super.onDestroy();
    }
}
