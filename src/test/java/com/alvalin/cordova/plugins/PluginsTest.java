/*
 * Starts CordovaApp under Robolectric on a 1280x800 landscape screen and takes the object that the
 * WebView exposes as cordovaNative. Each test then calls the XOrientation and XWallPaper plugins
 * through that object's exec, just as the page would. The arguments go in as a JSON array string,
 * and each answer is the JSON string that the CallbackContext kept. The wallpaper tests read the
 * result back from the shadow WallpaperManager. NATIVE graphics mode makes Bitmap compress and
 * decode work on real pixels.
 */
package com.alvalin.cordova.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.samsung.app.nxsystem_gtab_en2.CordovaApp;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The page calls the plugins through the object that the WebView exposes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginsTest {
    /**
     * The answer that CallbackContext.success gives, compared as exact text.
     */
    private static final String OK = "{\"ok\":true}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CordovaApp app;
    private CordovaActivity.PluginBridge page;

    @Before
    public void start() {
        app = Robolectric.setupActivity(CordovaApp.class);
        // The stub's init makes the WebView the content view, so it is the first child of
        // android.R.id.content.
        WebView view = (WebView) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
        page = (CordovaActivity.PluginBridge) shadowOf(view).getJavascriptInterface("cordovaNative");
    }

    private String call(String service, String action, Object... args) {
        // Arrays.asList lets JSONArray's collection constructor take the varargs, so
        // call("XOrientation", "lock", "landscape") sends ["landscape"] and a call with no
        // arguments sends [].
        return page.exec(service, action, new JSONArray(java.util.Arrays.asList(args)).toString());
    }

    @Test
    public void orientationLocksAndUnlocks() {
        assertEquals(OK, call("XOrientation", "lock", "landscape"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getRequestedOrientation());
        assertEquals(OK, call("XOrientation", "unlock"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, app.getRequestedOrientation());
        // JSON_EXCEPTION comes from the bridge catching a JSONException that the plugin threw.
        // INVALID_ACTION would need execute to return false.
        assertEquals("{\"ok\":false,\"message\":\"JSON_EXCEPTION\"}", call("XOrientation", "turn"));
    }

    @Test
    public void wallpaperIsSetAsASquareOfTheLongerSide() throws Exception {
        File image = folder.newFile("image.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // 40x30 is far smaller than the screen, so the 1280x1280 checked below matches the
            // longer side of the 1280x800 mdpi screen, not of the image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(OK, call("XWallPaper", "wallpaper", image.getPath()));
        Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(1280, set.getWidth());
        assertEquals(1280, set.getHeight());
    }

    @Test
    public void missingImageIsAnErrorAndLeavesTheWallpaper() throws Exception {
        // No file is made at this path, so decoding it fails.
        String missing = folder.getRoot() + "/none.png";
        JSONObject answer = new JSONObject(call("XWallPaper", "wallpaper", missing));
        assertEquals(false, answer.getBoolean("ok"));
        assertEquals("Cannot decode image: " + missing, answer.getString("message"));
        // Null means the shadow never got a bitmap, so the failed call set no wallpaper.
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
