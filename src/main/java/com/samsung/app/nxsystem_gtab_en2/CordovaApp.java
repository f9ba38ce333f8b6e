/*
 * Starts the Cordova web app, choosing an orientation policy and a splash image from the screen
 * size before loading the launch page. onCreate measures the display, stores the long-to-short
 * side ratio in view_ratio, and passes the splash drawable to Cordova through the launch intent's
 * "splashscreen" extra. onConfigurationChanged reuses view_ratio to swap the splash dialog's
 * background when the device rotates. getScreenOrientation supplies the orientation used for the
 * initial choice in the middle size band.
 */
package com.samsung.app.nxsystem_gtab_en2;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.LOG;

public class CordovaApp extends CordovaActivity {
	/**
	 * Long screen side divided by short side, so at least 1; above 1.68 the _17 splash images are
	 * used, otherwise the _16 ones.
	 */
	float	view_ratio;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int dWidth = metrics.widthPixels;
		int dHeight = metrics.heightPixels;
		float d_large = dHeight;
		float d_small = dWidth;
		if (dWidth > dHeight) {
			d_large = dWidth;
			d_small = dHeight;
		}

		// For example 1920x1080 gives about 1.78 (the _17 images) and 1280x800 gives 1.6 (the _16
		// images).
		view_ratio = d_large / d_small;
		LOG.d("TEST", "*****> Width: " + dWidth + " Height: " + dHeight
				+ " Ratio: " + view_ratio);
		LOG.d("TEST", "*****> density: " + metrics.density + " densityDpi: "
				+ metrics.densityDpi + " scaleDensity: " + metrics.scaledDensity
				+ " xdpi: " + metrics.xdpi + " ydpi: " + metrics.ydpi);

		// Bands by the long side in pixels: under 1100 is locked to portrait, 1100 up to 2600
		// follows the sensor, and 2600 or more is locked to landscape.
		if (d_large < 1100) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			if (view_ratio > 1.68)
			{
				super.getIntent().putExtra("splashscreen",
						R.drawable.splash_port_17);
			} else {
				super.getIntent().putExtra("splashscreen",
						R.drawable.splash_port_16);
			}

		} else if (d_large >= 1100 && d_large < 2600) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

			// With the value as getScreenOrientation computes it, a portrait result selects the
			// land images and any other result the port images.
			if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
				if (view_ratio > 1.68)
				{
					super.getIntent().putExtra("splashscreen",
							R.drawable.splash_land_17);
				} else {
					super.getIntent().putExtra("splashscreen",
							R.drawable.splash_land_16);
				}
			} else {
				if (view_ratio > 1.68)
				{
					super.getIntent().putExtra("splashscreen",
							R.drawable.splash_port_17);
				} else {
					super.getIntent().putExtra("splashscreen",
							R.drawable.splash_port_16);
				}
			}

		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			if (view_ratio > 1.68)
			{
				super.getIntent().putExtra("splashscreen",
						R.drawable.splash_land_17);
			} else {
				super.getIntent().putExtra("splashscreen",
						R.drawable.splash_land_16);
			}

		}

		// Set by <content src="index.html" /> in config.xml
		loadUrl(launchUrl, 5000);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only a splash dialog that still exists gets its background swapped; the first child of
		// its content view is cast to LinearLayout, the view holding the image.
		if (splashDialog != null) {
			LinearLayout lin = (LinearLayout) ((ViewGroup) splashDialog
					.getWindow().getDecorView().findViewById(android.R.id.content))
					.getChildAt(0);
			// The old background is cleared first, so an orientation that is neither portrait nor
			// landscape leaves it empty.
			lin.setBackgroundDrawable(null);
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (view_ratio > 1.68)
				{
					lin.setBackgroundResource(R.drawable.splash_port_17);
				} else {
					lin.setBackgroundResource(R.drawable.splash_port_16);
				}
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (view_ratio > 1.68)
				{
					lin.setBackgroundResource(R.drawable.splash_land_17);
				} else {
					lin.setBackgroundResource(R.drawable.splash_land_16);
				}
			}
		}
	}

	/**
	 * Infers the natural orientation from the rotation and the current width and height, then maps
	 * the rotation to a Configuration constant.
	 */
	private int getScreenOrientation() {
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int orientation;
		// if the device's natural orientation is portrait:
		if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
				&& height > width
				|| (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
				&& width > height) {
			switch (rotation) {
			case Surface.ROTATION_0:
				orientation = Configuration.ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_90:
				orientation = Configuration.ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_180:
				orientation = Configuration.ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_270:
				orientation = Configuration.ORIENTATION_PORTRAIT;
				break;
			default:
				Log.e(TAG,
						"Unknown screen orientation. Defaulting to "
								+ "portrait.");
				orientation = Configuration.ORIENTATION_LANDSCAPE;
				break;
			}
		}
		// if the device's natural orientation is landscape or if the device
		// is square:
		else {
			switch (rotation) {
			case Surface.ROTATION_0:
				orientation = Configuration.ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_90:
				orientation = Configuration.ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_180:
				orientation = Configuration.ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_270:
				orientation = Configuration.ORIENTATION_LANDSCAPE;
				break;
			default:
				Log.e(TAG,
						"Unknown screen orientation. Defaulting to "
								+ "landscape.");
				orientation = Configuration.ORIENTATION_PORTRAIT;
				break;
			}
		}

		return orientation;
	}
}
