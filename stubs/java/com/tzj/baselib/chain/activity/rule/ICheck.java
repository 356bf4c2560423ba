// Stand-in for the maker's unpublished base library (com.tzj.baselib.chain.activity.rule.ICheck),
// replaced from its callers: a check that runs before an activity is started.
package com.tzj.baselib.chain.activity.rule;

import android.app.Activity;
import android.content.Intent;

public interface ICheck {

    /**
     * @return true 拦截这次启动（可稍后自己用 act.startActivityForResult(intent, requestCode) 再启动）
     */
    boolean call(Activity act, Intent intent, int requestCode);
}
