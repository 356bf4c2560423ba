/*
 * Data-binding id holder with one constant, _all, set to zero.
 */
package com.cynerio.js.haian;

public class BR {
  public static final int _all = 0;
}
