/*
 * Stand-in for Apache Cordova 3.x, which no package registry serves: only the members that this
 * app and its plugins call (see README.md).
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

/** The arguments of a plugin call. */
public class CordovaArgs {
    private final JSONArray args;

    public CordovaArgs(JSONArray args) {
        this.args = args;
    }

    public String getString(int index) throws JSONException {
        return args.getString(index);
    }
}
