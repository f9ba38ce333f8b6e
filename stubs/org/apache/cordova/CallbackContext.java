/*
 * Stand-in for Apache Cordova 3.x, which no package registry serves: only the members that this
 * app and its plugins call (see README.md).
 */
package org.apache.cordova;

import org.json.JSONObject;

/** Keeps a plugin's first answer, as the JSON that the page gets back. */
public class CallbackContext {
    /**
     * Cordova sends results to the page; this keeps them.
     */
    String answer;

    public void success() {
        if (answer == null) answer = "{\"ok\":true}";
    }

    public void error(String message) {
        if (answer == null) answer = "{\"ok\":false,\"message\":" + JSONObject.quote(message) + "}";
    }
}
