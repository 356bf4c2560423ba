// Stand-in for the maker's Baidu location/navigation helper (com.tzj.bd.map.UtilGPS): one location
// fix read from Android's LocationManager, and the directions page URL built from the coordinates.
package com.tzj.bd.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UtilGPS {
    private final Activity activity;

    public UtilGPS(Activity activity) {
        this.activity = activity;
    }

    /**
     * 定位一次：取各定位源中最新的已知位置，没有时等 GPS 的下一次定位。在主线程回调，X 为经度，Y 为纬度。
     */
    @SuppressLint("MissingPermission")
    public void getLocation(final LocationListener listener) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null) {
            final Location known = last;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveLocation(toMap(known));
                }
            });
            return;
        }
        manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onReceiveLocation(toMap(location));
            }
        }, Looper.getMainLooper());
    }

    private static Map<String, Object> toMap(Location location) {
        Map<String, Object> map = new HashMap<>();
        map.put("X", location.getLongitude());
        map.put("Y", location.getLatitude());
        return map;
    }

    /**
     * 导航页地址：从 (x, y) 到医院 (hosX, hosY)，x 为经度，y 为纬度。
     */
    public static String guide(Object x, Object y, Object hosX, Object hosY, String address) {
        String name = "";
        try {
            name = URLEncoder.encode(address == null ? "" : address, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return "http://map.example/direction?origin=" + y + "," + x
                + "&destination=" + hosY + "," + hosX + "&destination_name=" + name;
    }
}
