// Stand-in for the maker's unpublished base library
// (com.tzj.baselib.chain.activity.delegate.LogDelegate), replaced from its callers: logs the
// activity's creation and destruction.
package com.tzj.baselib.chain.activity.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class LogDelegate extends ActivityDelegate {

    public LogDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("LogDelegate", "onCreate " + activity.getClass().getName());
    }

    @Override
    public void onDestroy() {
        Log.d("LogDelegate", "onDestroy " + activity.getClass().getName());
    }
}
