/*
 * Checks that opening the app brings up the Wolo activity with its welcome image. It also checks
 * that lifecycle events reach the vivo delegate, the wake lock, the Lua bridge and the tracking
 * SDK. launch() resolves the launcher activity from the manifest, and luaGot reads back each
 * answer to Lua by the function id passed into the Wolo call. The second test checks that
 * removeWelcomePage first animates the image and only later removes it.
 */
package com.peltetro.wol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

public class StartTest extends WoloTestBase {

	private static ImageView welcomeImage(Wolo wolo) {
		ViewGroup content = wolo.findViewById(android.R.id.content);
		ViewGroup welcome = (ViewGroup) content.getChildAt(0);
		// The welcome group loses its child once the image is removed, so null here means the page
		// is gone.
		return welcome.getChildCount() == 0 ? null : (ImageView) welcome.getChildAt(0);
	}

	@Test
	public void appStartsAndLifecycleReachesDelegate() {
		// Robolectric created the application class named in the manifest.
		assertTrue(RuntimeEnvironment.getApplication() instanceof WolApplication);
		ActivityController<Wolo> app = launch();
		Wolo wolo = app.get();
		// The static accessor returns this very activity instance.
		assertSame(wolo, Wolo.getJavaActivity());
		// the welcome page shows the asset image
		assertNotNull(welcomeImage(wolo).getDrawable());
		// the delegate is loaded by name and initialised from the manifest's meta-data
		assertFalse(logs("VivoUnionSDK", "initSdk appId=YOUR_VIVO_APP_ID").isEmpty());
		Wolo.getSdkName(1);
		// Lua function 1 is answered with the delegate's name.
		assertEquals("vivo", luaGot(1));
		// the wake lock is held only while resumed
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		app.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		Wolo.isActive(2);
		// After pause, the game reports itself inactive to Lua.
		assertEquals("false", luaGot(2));
		// Brings the activity back to the front, including a new launch intent, before asking
		// again.
		app.stop().restart().start().resume().newIntent(new Intent());
		Wolo.isActive(3);
		assertEquals("true", luaGot(3));
		app.pause().stop().destroy();
		// Destroying the activity shuts the tracking SDK down.
		assertFalse(logs("Tracking", "exitSdk").isEmpty());
	}

	@Test
	public void removeWelcomePageFadesAndRemovesTheImage() throws InterruptedException {
		Wolo wolo = launch().get();
		ImageView image = welcomeImage(wolo);
		Wolo.removeWelcomePage();
		idle();
		// The fade has started, but the image is still attached.
		assertNotNull(image.getAnimation());
		// Waits 2800 ms of wall-clock time and drains the looper; only then must the image be
		// gone.
		Thread.sleep(2800);
		idle();
		assertNull(welcomeImage(wolo));
	}
}
