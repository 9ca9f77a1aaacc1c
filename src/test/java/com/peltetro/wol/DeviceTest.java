/*
 * Robolectric tests for Wolo's device services as Lua calls them. They cover device and network
 * facts, the web view overlay, photo picking with cropping and scaling, saving an image to shared
 * storage, the clipboard, ping, the no-network dialog and copying bundled assets. Facts are set
 * through Robolectric shadows, and luaGot shows what each numbered Lua function received.
 */
package com.peltetro.wol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

public class DeviceTest extends WoloTestBase {

	/**
	 * Writes a blank PNG of w by h pixels, used as a crop result or as an image to save.
	 */
	private static File png(File f, int w, int h) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	@Test
	public void deviceFactsAnsweredToLua() throws Exception {
		ActivityController<Wolo> app = launch();
		Wolo wolo = app.get();
		TelephonyManager tm = wolo.getSystemService(TelephonyManager.class);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSimCountryIso("cn");
		Wolo.getIMEI(401);
		assertEquals("860000000000001", luaGot(401));
		// no IMEI (SecurityException): ANDROID_ID read through Settings.System (a device redirects it to
		// Secure; Robolectric reads the System table)
		shadowOf(tm).setReadPhoneStatePermission(false);
		Settings.System.putString(wolo.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		Wolo.getIMEI(402);
		assertEquals("a1b2", luaGot(402));
		String id = Wolo.getDeviceId_2();
		// The device id is 32 uppercase hex digits, then the model twice joined by a dash, then v
		// and the Android release.
		assertTrue(id, id.matches("[0-9A-F]{32}:" + Build.MODEL + "-" + Build.MODEL + ":v" + Build.VERSION.RELEASE));
		Wolo.getDeviceIdAndChannel(403);
		// Device id, game channel and version 1.0, separated by the | character.
		assertTrue(luaGot(403).matches("[0-9A-F]{32}:.*\\|YOUR_GAME_CHANNEL_android\\|1\\.0"));
		Wolo.getSimCountryIso(404);
		assertEquals("cn", luaGot(404));
		Wolo.getXingeCID(405);
		// The Xinge answer is ;vivo, with nothing before the semicolon.
		assertEquals(";vivo", luaGot(405));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		wifi.setInetAddress(InetAddress.getByName("10.1.2.3"));
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		Wolo.getlocalip(406);
		assertEquals("10.1.2.3", luaGot(406));
		Wolo.isActive(407);
		assertEquals("true", luaGot(407));
		// Pausing the activity turns isActive false.
		app.pause();
		Wolo.isActive(408);
		assertEquals("false", luaGot(408));
		Field delegate = Wolo.class.getDeclaredField("sdkDelegate"); // as when its class failed to load
		delegate.setAccessible(true);
		delegate.set(null, null);
		Wolo.isActive(409);
		// A null sdkDelegate also answers false instead of failing.
		assertEquals("false", luaGot(409));
		assertSame(wolo, Wolo.getJavaActivity());
		assertEquals("1", Wolo.getBuildCode());
	}

	@Test
	public void webViewShownLoadedAndRemoved() {
		Wolo wolo = launch().get();
		wolo.displayWebView(0, 0, 800, 600);
		idle();
		ViewGroup content = wolo.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		WebView web = (WebView) layout.getChildAt(0);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) web.getLayoutParams();
		// Shown at 0, 0 with a size of 800 by 600, the web view gets margins of 20 and 30 and a
		// size of 760 by 540, which is 800 - 2×20 by 600 - 2×30.
		assertArrayEquals(new int[] {20, 30, 760, 540}, new int[] {lp.leftMargin, lp.topMargin, lp.width, lp.height});
		wolo.updateURL("http://127.0.0.1/notice");
		idle();
		assertEquals("http://127.0.0.1/notice", shadowOf(web).getLastLoadedUrl());
		wolo.removeWebView();
		// A second removeWebView must do no harm.
		wolo.removeWebView();
		idle();
		assertEquals(0, layout.getChildCount());
		assertTrue(shadowOf(web).wasDestroyCalled());
	}

	@Test
	public void photoPickedCroppedScaledOrCancelled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Wolo wolo = launch().get();
		ShadowActivity act = shadowOf(wolo);
		Wolo.takePhoto(411);
		ShadowActivity.IntentForResult camera = act.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The request codes are 30 for picking, 31 for the camera and 32 for cropping.
		assertEquals(31, camera.requestCode);
		Wolo.localPhoto(412);
		ShadowActivity.IntentForResult pick = act.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(30, pick.requestCode);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		act.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowActivity.IntentForResult crop = act.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(32, crop.requestCode);
		assertEquals(picked, crop.intent.getData());
		File cropped = new File(Environment.getExternalStorageDirectory(), "wolo/cropped.png");
		// The crop writes to wolo/cropped.png on external storage, which the test then fills with
		// a 400 by 300 image.
		assertEquals(Uri.fromFile(cropped), crop.intent.getParcelableExtra("output"));
		png(cropped, 400, 300);
		act.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		String path = luaGot(412);
		assertEquals(new File(wolo.getFilesDir(), "_imageCache.png").getPath(), path);
		Bitmap got = BitmapFactory.decodeFile(path);
		// The 400 by 300 crop is saved scaled to 144 by 108, both sides by 0.36, so the aspect
		// ratio is kept.
		assertEquals("144x108", got.getWidth() + "x" + got.getHeight());
		Wolo.localPhoto(413);
		act.receiveResult(act.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// A cancelled pick answers an empty string.
		assertEquals("", luaGot(413));
	}

	@Test
	public void savePhotosStoresQrImageAndAnnouncesIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Wolo wolo = launch().get();
		Wolo.savePhotos(421, png(new File(wolo.getCacheDir(), "qr.png"), 50, 50).getPath());
		// Answer 0, and the saved copy keeps the 50-pixel width.
		assertEquals("0", luaGot(421));
		File saved = new File(Environment.getExternalStorageDirectory(), "wolo/QrImage.png");
		assertEquals(50, BitmapFactory.decodeFile(saved.getPath()).getWidth());
		// Saving also broadcasts a media scan of the file, so the gallery picks it up.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
		assertEquals(Uri.fromFile(saved), scan.getData());
	}

	@Test
	public void copyToClipboardHoldsText() {
		Wolo wolo = launch().get();
		Wolo.copyToClipboard(431, "code-431");
		assertEquals("0", luaGot(431));
		// Answer 0, and the text sits in the first item of the primary clip.
		assertEquals("code-431", wolo.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
	}

	@Test
	public void pingAnswersOutputOrFailed() {
		launch();
		Wolo.ping(441, "127.0.0.1");
		// The output must contain 10 received, so ten replies came back from the loopback host; an
		// unknown host answers failed.
		assertTrue(luaGot(441), luaGot(441).contains("10 received"));
		Wolo.ping(442, "no-such-host.invalid");
		assertEquals("failed", luaGot(442));
	}

	@Test
	public void checkNetworkTrueOrSettingsDialog() {
		Wolo wolo = launch().get();
		assertTrue(wolo.checkNetwork());
		shadowOf(wolo.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(wolo.checkNetwork());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// The no-network dialog's positive button opens the system settings.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(wolo).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void ccsAssetsCopiedToFiles() {
		Wolo wolo = launch().get();
		Wolo.copyCcsToSDCard(451);
		assertEquals("", luaGot(451));
		// Assets under ccs are copied into the files directory below Resources/wol/res/ccs, with
		// their content intact.
		assertTrue(new File(wolo.getFilesDir(), "Resources/wol/res/ccs/ccsImg/placeholder.png").length() > 0);
	}
}
