package com.peltetro.wol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends WoloTestBase {

	@Test
	public void appStartsWithWelcomePageDelegateAndChat() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof WolApplication);
		ActivityController<Wolo> app = launch();
		Wolo wolo = app.get();
		assertNotNull(Wolo.getJavaActivity());
		Wolo.getSdkName(1);
		assertEquals("vivo", luaGot(1));
		System.out.println(ShadowLog.getLogsForTag("Tracking"));
	}
}
