/*
 * Stand-in for Apache Cordova 3.x, which no package registry serves: only the members that this
 * app and its plugins call (see README.md).
 */
package org.apache.cordova;

import android.util.Log;

public class LOG {
    public static void d(String tag, String s) {
        // Always logs. Cordova's LOG first checks its log level.
        Log.d(tag, s);
    }
}
