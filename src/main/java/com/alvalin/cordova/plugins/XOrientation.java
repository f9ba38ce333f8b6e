/*
 * Handles two Cordova actions that set the hosting activity's requested orientation. "lock" with a
 * first argument of "landscape" or "portrait" fixes it, and "unlock" hands it back to the sensor;
 * execute picks the action and change_orientation maps each name to an ActivityInfo constant.
 */
package com.alvalin.cordova.plugins;

import android.content.pm.ActivityInfo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Locks or unlocks the screen orientation of the activity from JavaScript.
 */
public class XOrientation extends CordovaPlugin {

    private static final String LANDSCAPE = "landscape";
    private static final String PORTRAIT = "portrait";
    private static final String SENSOR = "sensor";

    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext) throws JSONException {
        boolean result = true;

        if(action.equals("lock")) {
            // JSONArray.getString throws JSONException when there is no first argument, so lock
            // needs one; any value other than the two names leaves the orientation unchanged yet
            // still reports success.
            String orientation = args.getString(0);

            if(orientation.equals(LANDSCAPE))
                change_orientation(LANDSCAPE);
            else if(orientation.equals(PORTRAIT))
                change_orientation(PORTRAIT);

            callbackContext.success();

        } else if(action.equals("unlock")) {

            change_orientation(SENSOR);

            callbackContext.success();

        } else {

            // An unknown action is reported as an error and returns false, so Cordova treats it as
            // unhandled.
            callbackContext.error("JSON_EXCEPTION");
            result = false;

        }

        return result;
    }

    private void change_orientation(String orientation) {
        if(orientation.equals(LANDSCAPE)) {
            cordova.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if(orientation.equals(PORTRAIT)) {
            cordova.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if(orientation.equals(SENSOR)) {
            cordova.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}
