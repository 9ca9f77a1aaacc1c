/*
 * Robolectric tests that drive Wolo's static entry points the way Lua does in the vivo build. Each
 * call names a Lua function by a number, and luaGot shows what that function received, while the
 * VivoUnionSDK log lines show what reached vivo. vivo's dialogs are answered by clicking the
 * latest AlertDialog.
 */
package com.peltetro.sdk;

import static org.junit.Assert.*;

import android.app.AlertDialog;

import com.peltetro.sdkInterface.LuaFunctionWrap;
import com.peltetro.wol.Wolo;
import com.peltetro.wol.WoloTestBase;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.vivo.VivoSignUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class VivoSdkTest extends WoloTestBase {
	/**
	 * Returns the newest VivoUnionSDK log line that starts with prefix, or null when there is
	 * none.
	 */
	static String vivo(String prefix) {
		List<String> l = logs("VivoUnionSDK", prefix);
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	/**
	 * Presses one button of the most recently shown AlertDialog, such as vivo's login dialog, then
	 * calls idle.
	 */
	static void click(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		idle();
	}

	/**
	 * Logs in by pressing the positive button of vivo's login dialog and returns the data object
	 * that Lua function id received.
	 */
	static JSONObject signIn(int id) throws Exception {
		Wolo.login(id, 1, 1);
		click(AlertDialog.BUTTON_POSITIVE);
		return new JSONObject(luaGot(id)).getJSONObject("data");
	}

	static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		// A BigInteger with sign 1 keeps the digest positive, and %032x pads it to 32 lowercase
		// hex digits, the same form VivoSignUtils produces.
		return String.format("%032x", new BigInteger(1, d));
	}

	@Test
	public void channelFacts() {
		launch();
		Wolo.getGameChannelType(3101);
		Wolo.getLoginType(3102);
		Wolo.getPayChannelType(3103);
		Wolo.getPayChannelName(3104);
		Wolo.getGameName(3105);
		Wolo.getSdkName(3106);
		// The game channel type, login type and pay channel type are each 4, and the pay channel
		// name and SDK name are both vivo.
		assertEquals("4 4 4 vivo 魔力帝国 vivo", luaGot(3101) + " " + luaGot(3102) + " " + luaGot(3103) + " "
				+ luaGot(3104) + " " + luaGot(3105) + " " + luaGot(3106));
		assertEquals("vivo false false null", Wolo.getChannel() + " " + Wolo.isAnySDK() + " "
				+ Wolo.isTencentYYB() + " " + Wolo.getPushId());
	}

	@Test
	public void loginGivesTokenThenSavedData() throws Exception {
		launch();
		JSONObject d = signIn(3201);
		// The fields are separated by spaces: the first is openId= and the third is authToken=,
		// and they must match the uid and token Lua got.
		String[] in = vivo("login signed in ").split(" ");
		assertEquals(in[0], "openId=" + d.getString("uid"));
		assertEquals(in[2], "authToken=" + d.getString("token"));
		assertEquals("vivo vivo success:mid=" + d.getString("uid"),
				d.getString("platform") + " " + d.getString("sdkchannel") + " " + d.getString("errMsg"));
		assertEquals(d.getString("token"), d.getString("accessToken"));
		assertEquals(1, logs("Lua", "function 3201 <- ").size());
		String report = "step=8.4&token=" + d.getString("token") + "&sid=null&pid=&cuid=" + d.getString("uid");
		// The report can show up later, so the test polls the log up to 100 times, 20 ms apart,
		// about two seconds in all.
		for (int i = 0; i < 100 && logs("Net", "").toString().indexOf(report) < 0; i++) {
			Thread.sleep(20);
		}
		// Splitting with limit -1 keeps trailing empty parts, so the number of pieces minus one
		// counts the report exactly; it must be sent once.
		assertEquals(1, logs("Net", "").toString().split(report, -1).length - 1);
		// A second login with 0, 0 answers from the saved result, with no new vivo login and the
		// same text as before.
		Wolo.login(3202, 0, 0);
		assertEquals(1, logs("VivoUnionSDK", "login appId").size());
		assertEquals(luaGot(3201), luaGot(3202));
	}

	@Test
	public void loginCancelled() throws Exception {
		launch();
		Wolo.login(3301, 1, 1);
		click(AlertDialog.BUTTON_NEGATIVE);
		// Pressing the negative button on the login dialog gives code 10000 with login_cancel.
		assertEquals("code=10000,msg=login_cancel",
				new JSONObject(luaGot(3301)).getJSONObject("data").getString("errMsg"));
	}

	@Test
	public void switchAccountAndUserInfo() throws Exception {
		ActivityController<Wolo> app = launch();
		Wolo.bindLoginCallback(3401);
		String uid = signIn(3402).getString("uid");
		Wolo.initUserInfo("", 3403);
		assertEquals(uid, new JSONObject(luaGot(3403)).getString("sdkUid"));
		// Starting vivo's login directly acts as a switch inside vivo; its result goes to the
		// callback bound with bindLoginCallback, not to any login call.
		VivoUnionSDK.login(app.get()); // vivo's own account switch
		click(AlertDialog.BUTTON_POSITIVE);
		assertNotEquals(uid, new JSONObject(luaGot(3401)).getJSONObject("data").getString("uid"));
		assertEquals(1, logs("Lua", "function 3401 <- ").size());
		Wolo.doSdkSwitchAccount(3404);
		assertEquals("", luaGot(3404));
		Wolo.login(3405, 0, 0);
		// Unlike the 0, 0 login in the login test, this login reaches vivo again, so it is the
		// third vivo login logged.
		assertEquals(3, logs("VivoUnionSDK", "login appId").size());
	}

	@Test
	public void buyPaidSignsOrderInFen() throws Exception {
		launch();
		String uid = signIn(3501).getString("uid");
		VivoUnionSDK.setNextPayResult(0);
		Wolo.buy(3502, "g1", "ch", "Gems", "http://n", "o3502", "6", "p", "6", "pid", "s", "md5", "t", "ak", "tn",
				"kid", "pos", "bag", "lay");
		assertEquals("0", luaGot(3502));
		// The expected signature has the keys sorted, the game's amount 6 sent as 600, and the MD5
		// of the app key last, the same recipe as VivoSignUtils.
		String sign = md5("appId=YOUR_VIVO_APP_ID&cpOrderNumber=o3502&notifyUrl=http://n&orderAmount=600"
				+ "&productDesc=6&productName=Gems&" + md5("YOUR_VIVO_APP_KEY"));
		String pay = vivo("payV2 cpOrderNo=o3502 amount=600 product=Gems extUid=" + uid + " sign=" + sign);
		assertNotNull(pay);
		// The completion report must start with the transNo of the pay call, in brackets.
		assertTrue(vivo("reportOrderComplete ").startsWith("[" + pay.split("transNo=")[1].split(" ")[0] + "]"));
	}

	@Test
	public void payResultsAndMissedOrders() throws Exception {
		launch();
		String uid = signIn(3601).getString("uid");
		VivoUnionSDK.setNextPayResult(-1);
		Wolo.buy(3602, "g", "c", "n", "u", "o3602", "1", "p", "1", "pid", "s", "t", "c", "a", "tn", "k");
		// A pay result of -1 answers 2; the 19-argument call below then answers 1, and a result of
		// -100 answers nothing.
		assertEquals("2", luaGot(3602));
		Wolo.buy(3603, "g", "c", "n", "u", "o3603", "1", "p", "1", "pid", "s", "t", "c", "a", "tn", "k", "", "", "");
		assertEquals("1", luaGot(3603));
		VivoUnionSDK.setNextPayResult(-100);
		Wolo.buy(3604, "g", "c", "n", "u", "o3604", "1", "p", "1", "pid", "s", "t", "c", "a", "tn", "k");
		assertNull(luaGot(3604));
		// After the unanswered payment, the missed-order query finds 1 order and reports it
		// complete with flag=false; a second query finds none.
		assertEquals("1 flag=false", vivo("queryMissOrderResult openId=" + uid + " missed=")
				+ " " + vivo("reportOrderComplete [T").split("] ")[1]);
		VivoUnionSDK.queryMissOrderResult(uid);
		assertEquals("0", vivo("queryMissOrderResult openId=" + uid + " missed="));
	}

	@Test
	public void gameExitConfirmFinishesCancelKeeps() {
		ActivityController<Wolo> app = launch();
		Wolo.gameExit(3701);
		click(AlertDialog.BUTTON_NEGATIVE);
		// Cancelling the exit dialog leaves the activity running; confirming it finishes the
		// activity.
		assertFalse(app.get().isFinishing());
		Wolo.gameExit(3702);
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(app.get().isFinishing());
		Wolo.realgameExit(3703);
		assertEquals("", luaGot(3703));
	}

	@Test
	public void forwardsRun() {
		launch();
		// These calls only need to run without throwing; isPlatformInstalled is the one that
		// answers, with 1,2,.
		Wolo.setRoleData("1", "2", "3", "a", "n", "pid", "k", "t", "s");
		Wolo.showOASAssist();
		Wolo.hideOASAssist();
		Wolo.trackEvent("e", "a:1");
		Wolo.showUserCenter(3801);
		Wolo.initPaymentSdk(3802);
		Wolo.getGooglePlayProductsInfo(3803);
		Wolo.setLogoutCallBackFunc(3804);
		Wolo.isPlatformInstalled(3805);
		assertEquals("1,2,", luaGot(3805));
	}

	@Test
	public void delegateBaseRules() throws Exception {
		SDKDelegate s = new SDKDelegate();
		for (String k : new String[] {"accessToken", "sessionId", "uid"}) {
			// A login result is valid when data holds a non-empty accessToken, sessionId or uid;
			// an empty value, or no data object at all, is not valid.
			assertTrue(k, s.checkLoginJson(new JSONObject("{data:{" + k + ":'x'}}")));
			assertFalse(k, s.checkLoginJson(new JSONObject("{data:{" + k + ":''}}")));
		}
		assertFalse(s.checkLoginJson(new JSONObject("{data:{}}")));
		assertFalse(s.checkLoginJson(new JSONObject("{}")));
		// Codes 13 and 0 have names; any other code comes back as unkowncode followed by the code
		// itself.
		assertEquals("PAY_CHECK_TIME_OUT PAY_SUCCESS unkowncodeabc",
				s.getPayCodeDes("13") + " " + s.getPayCodeDes("0") + " " + s.getPayCodeDes("abc"));
		assertEquals("YOUR_ELVA_APP_KEY", s.getElvaRegiestKey().get(1));
		s.initDelegate(launch().get());
		assertEquals("YOUR_REYUN_APP_KEY", s.getReyunADKey());
	}

	@Test
	public void luaFunctionWrapRules() {
		Wolo a = launch().get();
		final List<String> java = new ArrayList<String>();
		LuaFunctionWrap w = new LuaFunctionWrap(3901, a);
		w.setJavaCallBack(arg -> java.add(arg));
		w.callBack("x");
		// Right after callBack, the Java callback has run with x but no Lua call is logged yet;
		// luaGot then shows the Lua side got x, and the function was released once.
		assertEquals("[x] []", java + " " + logs("Lua", "function 3901"));
		assertEquals("x", luaGot(3901));
		assertEquals(1, logs("Lua", "release 3901").size());
		// reCallBack repeats the last argument to both sides, so Java has x twice and Lua has two
		// calls.
		w.reCallBack();
		assertEquals("[x, x] 2", java + " " + logs("Lua", "function 3901 <- x").size());
		LuaFunctionWrap f = new LuaFunctionWrap(3902, a);
		// With release switched off, forceCallback and callBack both deliver, and nothing is
		// released until destory.
		f.release = false;
		f.forceCallback("y");
		assertEquals(1, logs("Lua", "function 3902 <- y").size());
		f.callBack("z");
		assertEquals("z", luaGot(3902));
		assertEquals(0, logs("Lua", "release 3902").size());
		f.destory();
		assertEquals(1, logs("Lua", "release 3902").size());
		new LuaFunctionWrap(0, a).retain();
		assertEquals(0, logs("Lua", "retain 0").size());
	}

	@Test
	public void vivoSignSortsKeysDropsEmptyAddsKeyMd5() throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("b", "2");
		p.put("a", "1");
		p.put("c", "");
		p.put("d", null);
		assertEquals(md5("a=1&b=2&" + md5("key")), VivoSignUtils.getVivoSign(p, "key"));
	}
}
