package com.peltetro.wol;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command (not part of the test suite): opens the app as the player does and
 * plays a few of the Lua game's first calls, then prints what the app did and what Lua got.
 */
public class Launch extends WoloTestBase {

	@Test
	public void start() {
		Wolo wolo = launch().get();
		ViewGroup welcome = (ViewGroup) ((ViewGroup) wolo.findViewById(android.R.id.content)).getChildAt(0);
		Drawable page = ((ImageView) welcome.getChildAt(0)).getDrawable();
		System.out.println("welcome page: image " + page.getIntrinsicWidth() + "x" + page.getIntrinsicHeight());
		Wolo.getSdkName(1);
		Wolo.getGameName(2);
		Wolo.getReyunChanelName(3);
		Wolo.getDeviceIdAndChannel(4);
		Wolo.removeWelcomePage();
		idle();
		System.out.println("getChannel: " + Wolo.getChannel() + ", getBuildCode: " + Wolo.getBuildCode());
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.matches("WoloLife|PSNative|VivoUnionSDK|Tracking|Lua")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
	}
}
