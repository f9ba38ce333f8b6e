/*
 * Stand-in for Apache Cordova 3.x, which no package registry serves: only the members that this
 * app and its plugins call (see README.md).
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

/** A plugin that the page calls by its feature name in res/xml/config.xml. */
public class CordovaPlugin {
    public CordovaInterface cordova;

    /** Returns false when the action is not handled. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        return execute(action, new CordovaArgs(args), callbackContext);
    }

    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext)
            throws JSONException {
        return false;
    }
}
