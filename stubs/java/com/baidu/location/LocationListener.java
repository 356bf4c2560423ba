// Stand-in for the location callback shipped with the maker's Baidu location wrapper
// (com.baidu.location.LocationListener): one fix as a map, "X" longitude and "Y" latitude.
package com.baidu.location;

import java.util.Map;

public interface LocationListener {
    void onReceiveLocation(Map<String, Object> map);
}
