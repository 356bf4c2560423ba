// Stand-in for the maker's unpublished base library (com.tzj.http.util.UtilToast), replaced from
// its callers: hands messages to the IToast the app registered.
package com.tzj.http.util;

public class UtilToast {

    private static IToast toast;

    public static void init(IToast iToast) {
        toast = iToast;
    }

    public static void showToast(String txt) {
        if (toast != null) toast.showToast(txt);
    }
}
