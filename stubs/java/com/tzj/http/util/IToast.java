// Stand-in for the maker's unpublished base library (com.tzj.http.util.IToast), replaced from its
// callers: the app's sink for the messages of the http layer.
package com.tzj.http.util;

public interface IToast {

    void showToast(String txt);

    void showToast(int resId);
}
