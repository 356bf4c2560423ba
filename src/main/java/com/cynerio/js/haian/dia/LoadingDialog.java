package com.cynerio.js.haian.dia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cynerio.js.haian.R;
import com.tzj.baselib.chain.dia.BaseDialog;

/**
 * The loading dialog every LoadingActivity shows while a request runs (set up in EntryActivity).
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.dia_loading, null, false);
    }

    @Override
    protected void init() {
        super.init();
        setFromCenter();
    }
}
