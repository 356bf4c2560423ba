// Stand-in for the maker's unpublished base library
// (com.tzj.baselib.chain.activity.start.ActivityResult), replaced from its callers: the result
// code and data an activity returned.
package com.tzj.baselib.chain.activity.start;

import android.app.Activity;
import android.content.Intent;

public class ActivityResult {
    /**
     * 结果码：调用方需要刷新（不同于 RESULT_OK / RESULT_CANCELED）
     */
    public static final int REFRESH = Activity.RESULT_FIRST_USER + 1;

    private int resultCode;
    private Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public boolean refresh() {
        return resultCode == REFRESH;
    }

    public boolean resultOk() {
        return resultCode == Activity.RESULT_OK;
    }

    public Intent getData() {
        return data;
    }
}
