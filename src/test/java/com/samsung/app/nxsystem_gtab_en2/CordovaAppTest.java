/*
 * Starts CordovaApp under Robolectric at three screen sizes. Each test checks the orientation the
 * app requests, the splash drawable, the fullscreen flag and the page it loads. The splash is read
 * back from the latest dialog, as the background resource id of its LinearLayout root. A rotation
 * is made by copying the current configuration with a new orientation and passing it to
 * configurationChange. Once the main looper has run past the splash time, the dialog is dismissed
 * and later rotations no longer change its image.
 */
package com.samsung.app.nxsystem_gtab_en2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start, and rotations while the splash shows. */
@RunWith(RobolectricTestRunner.class)
public class CordovaAppTest {
	private static ActivityController<CordovaApp> start() {
		// setup runs create, start, post-create, resume and visible, so the splash dialog is
		// showing and the URL is loaded.
		return Robolectric.buildActivity(CordovaApp.class).setup();
	}

	private static int splashImage() {
		LinearLayout root = (LinearLayout) ((ViewGroup) ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0);
		// getCreatedFromResId gives the drawable id that setBackgroundResource was called with,
		// which is the intent's splashscreen extra in the stub's loadUrl.
		return shadowOf(root.getBackground()).getCreatedFromResId();
	}

	private static void assertStarted(CordovaApp app, int orientation, int splash) {
		assertEquals(orientation, app.getRequestedOrientation());
		assertEquals(splash, splashImage());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue((app.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		WebView page = (WebView) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/www/index.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	@Config(qualifiers = "w480dp-h854dp-port-mdpi")
	public void phoneLocksPortrait() {
		// A 480x854 portrait screen expects a portrait lock and splash_port_17.
		assertStarted(start().get(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, R.drawable.splash_port_17);
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void tabletFollowsTheSensor() {
		// A 1280x800 landscape screen expects the sensor orientation and splash_land_16.
		assertStarted(start().get(), ActivityInfo.SCREEN_ORIENTATION_SENSOR, R.drawable.splash_land_16);
	}

	@Test
	@Config(qualifiers = "w2880dp-h1600dp-land-mdpi")
	public void largeScreenLocksLandscape() {
		// A 2880x1600 screen expects a landscape lock and splash_land_17.
		assertStarted(start().get(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, R.drawable.splash_land_17);
	}

	private static void rotate(ActivityController<CordovaApp> app, int orientation) {
		// Copying the current configuration keeps everything but the orientation, so only the
		// rotation changes.
		Configuration config = new Configuration(app.get().getResources().getConfiguration());
		config.orientation = orientation;
		app.configurationChange(config);
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void rotationSwapsTheSplashUntilItIsGone() {
		ActivityController<CordovaApp> app = start();
		rotate(app, Configuration.ORIENTATION_PORTRAIT);
		// While the splash shows, each rotation swaps in the drawable for the new orientation.
		assertEquals(R.drawable.splash_port_16, splashImage());
		rotate(app, Configuration.ORIENTATION_LANDSCAPE);
		assertEquals(R.drawable.splash_land_16, splashImage());
		rotate(app, Configuration.ORIENTATION_PORTRAIT);

		// Running the main looper 5000 ms ahead runs the delayed dismiss that loadUrl posted, as
		// long as the splash time is at most that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		rotate(app, Configuration.ORIENTATION_LANDSCAPE);
		// The latest dialog is still the dismissed one, so its image stays portrait after the
		// rotation.
		assertEquals(R.drawable.splash_port_16, splashImage());
	}
}
