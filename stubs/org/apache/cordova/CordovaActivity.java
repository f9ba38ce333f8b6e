/*
 * Stand-in for Apache Cordova 3.x, which no package registry serves: only the members that this
 * app and its plugins call (see README.md).
 */
package org.apache.cordova;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

/**
 * Shows the start page of res/xml/config.xml in a WebView, with the intent's "splashscreen"
 * drawable over it for a while, and lets the page call the plugins that config.xml names.
 */
public class CordovaActivity extends Activity implements CordovaInterface {
    public static String TAG = "CordovaActivity";

    /** The page that config.xml's content src names. */
    protected String launchUrl;
    /** Showing while the splash is up, else null. */
    protected Dialog splashDialog;
    protected WebView appView;
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XmlResourceParser xml = getResources().getXml(
                getResources().getIdentifier("config", "xml", getPackageName()));
        String feature = null;
        try {
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if (xml.getName().equals("content")) {
                    launchUrl = "file:///android_asset/www/" + xml.getAttributeValue(null, "src");
                } else if (xml.getName().equals("feature")) {
                    feature = xml.getAttributeValue(null, "name");
                } else if (xml.getName().equals("param")
                        && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                    // Plugins are built here, all at once in onCreate, and given only cordova.
                    // Cordova builds them through its plugin manager and calls initialize.
                    CordovaPlugin plugin = (CordovaPlugin) Class.forName(xml.getAttributeValue(null, "value"))
                            .getDeclaredConstructor().newInstance();
                    plugin.cordova = this;
                    plugins.put(feature, plugin);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("res/xml/config.xml", e);
        }
    }

    /** Puts the WebView, with the page's way to the plugins, in the activity. */
    public void init() {
        appView = new WebView(this);
        appView.getSettings().setJavaScriptEnabled(true);
        appView.addJavascriptInterface(new PluginBridge(), "cordovaNative");
        setContentView(appView);
    }

    /** Loads the url with the splash shown for time ms. */
    public void loadUrl(String url, int time) {
        int splash = getIntent().getIntExtra("splashscreen", 0);
        if (splash != 0) {
            LinearLayout root = new LinearLayout(this);
            root.setBackgroundResource(splash);
            splashDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            splashDialog.setContentView(root);
            splashDialog.setCancelable(false);
            splashDialog.show();
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    splashDialog.dismiss();
                    splashDialog = null;
                }
            }, time);
        }
        appView.loadUrl(url);
    }

    public Activity getActivity() {
        return this;
    }

    /** What the page calls as window.cordovaNative, in place of cordova.exec. */
    public class PluginBridge {
        /** Answers {"ok":true} or {"ok":false,"message":...}. */
        @JavascriptInterface
        public String exec(String service, String action, String arguments) {
            CallbackContext callbackContext = new CallbackContext();
            CordovaPlugin plugin = plugins.get(service);
            try {
                if (plugin == null) {
                    callbackContext.error("CLASS_NOT_FOUND_EXCEPTION");
                } else if (!plugin.execute(action, new JSONArray(arguments), callbackContext)) {
                    callbackContext.error("INVALID_ACTION");
                }
            } catch (JSONException e) {
                callbackContext.error("JSON_EXCEPTION");
            }
            // Cordova answers through callbacks on the page. This returns the first answer at
            // once, or null if the plugin answered nothing.
            return callbackContext.answer;
        }
    }
}
