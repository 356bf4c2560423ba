// Stand-in for the maker's unpublished base library
// (com.tzj.baselib.chain.activity.delegate.ActivityDelegate), replaced from its callers: one part
// of an activity's behaviour, called along the activity's life.
package com.tzj.baselib.chain.activity.delegate;

import android.app.Activity;
import android.os.Bundle;

public class ActivityDelegate {
    protected Activity activity;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }
}
