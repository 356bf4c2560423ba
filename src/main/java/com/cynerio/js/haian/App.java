/*
 * Application class for this app; all of its behavior comes from LibApp.
 */
package com.cynerio.js.haian;

import com.cynerio.base.lib.LibApp;

public class App extends LibApp {
}
