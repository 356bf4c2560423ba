// Stand-in for the maker's unpublished base library (com.tzj.baselib.widget.refresh.GifHeader),
// replaced from its caller: the pull-to-refresh header (a plain text here, not a GIF) that
// init() makes the default of every SmartRefreshLayout.
package com.tzj.baselib.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GifHeader extends TextView {

    public GifHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("正在刷新…");
    }

    public static void init() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(GifHeader::new);
    }
}
