package com.peltetro.wol;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class TrackingTest extends WoloTestBase {

	@Test
	public void initFromManifestChannelToLuaExitOnDestroy() {
		ActivityController<Wolo> app = launch();
		// Init uses the key and channel from the manifest meta-data; the empty prefix keeps each
		// whole message.
		assertTrue(logs("Tracking", "").contains("initWithKeyAndChannelId[YOUR_REYUN_APP_KEY, YOUR_GAME_CHANNEL]"));
		Wolo.getReyunChanelName(1101);
		// Lua function 1101 receives that same channel.
		assertEquals("YOUR_GAME_CHANNEL", luaGot(1101));
		app.pause().stop().destroy();
		// Destroy ends the tracking session.
		assertTrue(logs("Tracking", "").contains("exitSdk[]"));
	}

	@Test
	public void accountPurchaseAndIoEventsReachTracking() {
		launch();
		// Clears the launch-time lines so the comparison below starts with the first bridge call.
		ShadowLog.clear();
		Wolo.onRegisterRY("acc1", "m", 20, "s1");
		Wolo.onLoginRY("acc1", 3, 1, "s1");
		Wolo.onPurchaseStartRY("gem6", "CNY", 6, "ord1", 60, 6);
		Wolo.onPurchaseRY("gem6", "CNY", 6, "ord1", 60, 6);
		Wolo.onTrackingIOEvent("tutorial");
		// For register and login, only the account id reaches Tracking. Payment start and payment
		// carry different fixed payment types, and an amount of 6 is logged as 6.0 because
		// Tracking takes a float.
		assertEquals(List.of("setRegisterWithAccountID[acc1]", "setLoginSuccessBusiness[acc1]",
				"setPaymentStart[gem6, googleplayiap, CNY, 6.0]", "setPayment[gem6, googlepay, CNY, 6.0]",
				"setEvent[tutorial]"), logs("Tracking", ""));
	}

	@Test
	public void eventSentOncePerKeyValuePair() {
		launch();
		ShadowLog.clear();
		Wolo.onEventRY("none", null);
		Wolo.onEventRY("none", "");
		// Null, an empty string and a value with two colons produce no event.
		Wolo.onEventRY("none", "a:1:2");
		// Of "a:1,b:2,c" only the two key:value pairs count. That gives two identical setEvent
		// lines, and the event carries no value.
		Wolo.onEventRY("two", "a:1,b:2,c");
		assertEquals(List.of("setEvent[two]", "setEvent[two]"), logs("Tracking", ""));
	}

	@Test
	public void missionUseRewardOnlyLogAndTraceEventSendsNothing() {
		launch();
		ShadowLog.clear();
		Wolo.onMissionRY("q1", 2, "main");
		Wolo.onUseRY("gold", 5, 7, 0);
		Wolo.onRewardRY("gem", 3, 9);
		Wolo.traceEvent("e", "{\"a\":1}");
		Wolo.traceEvent("e", "not json");
		// Neither traceEvent call sends anything to Tracking, whether its argument is valid JSON
		// or not.
		assertEquals(List.of(), logs("Tracking", ""));
		// Numbers are logged as floats, and onUseRY's fourth argument does not appear.
		assertEquals(List.of("onMissionRY:questId=q1,status=2.0,questType=main",
				"onUseRY:itemId=gold,amount=5.0,level=7.0", "onRewardRY:currency=gem,amount=3.0,level=9.0"),
				logs("RY", ""));
	}
}
