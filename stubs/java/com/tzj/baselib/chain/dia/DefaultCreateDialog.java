// Stand-in for the maker's unpublished base library (com.tzj.baselib.chain.dia.DefaultCreateDialog),
// replaced from its callers: the factory of the loading dialog that LoadingActivity shows.
package com.tzj.baselib.chain.dia;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

public class DefaultCreateDialog {

    /**
     * 默认：一个转圈的 ProgressBar
     */
    public BaseDialog createDialog(Context context) {
        BaseDialog dialog = new BaseDialog(context) {
            @Override
            protected View createView() {
                return new ProgressBar(getContext());
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
