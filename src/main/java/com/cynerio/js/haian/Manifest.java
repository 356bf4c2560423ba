/*
 * Holds the app's custom permission name as a string constant.
 */
package com.cynerio.js.haian;

public final class Manifest {
  public static final class permission {
    public static final String haian = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.jkwy.js.haian";

  }
}
