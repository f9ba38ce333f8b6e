/*
 * Sets the device wallpaper from an image file path passed as the first argument of the
 * "wallpaper" action. execute measures the target size, decodes the file, scales it to a square
 * and hands it to WallpaperManager, reporting the outcome through the callback context.
 */
package com.alvalin.cordova.plugins;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * Sets an image file as the device wallpaper, scaled to a square of the larger screen side.
 */
public class XWallPaper extends CordovaPlugin {
    @Override
    public boolean execute(String action, CordovaArgs args,
            CallbackContext callbackContext) throws JSONException {
        boolean result = false;
        // The path is read before the action is checked, so any action called without a first
        // argument throws JSONException.
        String file_path = args.getString(0);
        
        if (action.equals("wallpaper")) {
            WallpaperManager wpMgr = WallpaperManager.getInstance(cordova.getActivity().getBaseContext());

            DisplayMetrics m = new DisplayMetrics(); 
            WindowManager w = (WindowManager) cordova.getActivity().getSystemService(Context.WINDOW_SERVICE);
            w.getDefaultDisplay().getMetrics(m);

            int nSysWidth = m.widthPixels;
            int nSysHeight = m.heightPixels;
            int nWidth = wpMgr.getDesiredMinimumWidth();
            int nHeight = wpMgr.getDesiredMinimumHeight();

            int nMaxSize = 0;

            // The wallpaper manager's desired minimum size wins when both of its sides are
            // positive, otherwise the screen size is used; either way the larger side becomes the
            // square edge, e.g. desired 0x0 on a 1080x1920 screen gives 1920.
            if(nWidth > 0 && nHeight > 0) {
                nMaxSize = nWidth >= nHeight ? nWidth : nHeight; 
            } else {
                nMaxSize = nSysWidth >= nSysHeight ? nSysWidth : nSysHeight;
            }

            Log.d("TEST", "[TEST] System(width): "+String.valueOf(nSysWidth)+" Mgr(width): "+String.valueOf(nWidth)+"px");
            Log.d("TEST", "[TEST] System(height): "+String.valueOf(nSysHeight)+" Mgr(height): "+String.valueOf(nHeight)+"px");
            Log.d("TEST", "[TEST] ********** file path: "+file_path);

            Bitmap bmpSrc = BitmapFactory.decodeFile(file_path);
            // The file is missing or not a decodable image
            if (bmpSrc == null) {
                callbackContext.error("Cannot decode image: " + file_path);
                return true;
            }
            // Both dimensions are nMaxSize, so a non-square image is stretched to fit.
            Bitmap bmpWp = Bitmap.createScaledBitmap(bmpSrc, nMaxSize, nMaxSize, true);
        
            try {
                wpMgr.setBitmap(bmpWp);
                callbackContext.success();
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
                callbackContext.error(e.getMessage());
                // Failures still return true because the action was recognised; false is returned
                // only for an action other than "wallpaper".
                result = true;
            }
        }
        
        return result;
    }
}
