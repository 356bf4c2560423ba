// Stand-in for the maker's Baidu map SDK set-up (com.tzj.bd.map.BaiduMapApplication): location is
// read from Android's LocationManager (see UtilGPS), so there is nothing to set up.
package com.tzj.bd.map;

import android.app.Application;

public class BaiduMapApplication {

    public static void init(Application app) {
    }
}
