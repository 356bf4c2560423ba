// Stand-in for the maker's Baidu push notification entry (com.tzj.bd.push.OpenNotifiActivity): it
// opens what a tapped notification names; without a push service no launch carries one, so it
// opens nothing.
package com.tzj.bd.push;

import android.app.Activity;

public class OpenNotifiActivity {

    public static void start(Activity activity) {
    }
}
