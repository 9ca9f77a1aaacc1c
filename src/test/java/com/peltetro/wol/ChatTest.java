/*
 * Runs Lua's chat calls through Wolo against EMClient: registering and signing in, message
 * delivery to the listener function, reading the record, listener replacement and removal, voice
 * and image sending, and joining or leaving rooms. Every test signs in a new user, named from the
 * time and a counter.
 */
package com.peltetro.wol;

import static org.junit.Assert.*;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import lib.hyphenate.HyphenateSDKHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** In-game chat as Lua uses it through Wolo (jobs 19-21). Chat state lives on across tests. */
public class ChatTest extends WoloTestBase {
	/**
	 * This counter goes into each user name, so two sign-ins in the same nanosecond still get
	 * different names.
	 */
	private static int n;

	private static String signIn() {
		String u = "u" + System.nanoTime() + "_" + ++n;
		Wolo.registerIMUser(u, "pw", 90);
		// Registration answers nothing; the login must answer success on function 91.
		Wolo.loginIM(u, "pw", 91);
		assertEquals("{\"result\":\"success\"}", luaGot(91));
		return u;
	}

	private static JSONObject first(int id) throws Exception {
		return new JSONArray(luaGot(id)).getJSONObject(0);
	}

	private static int calls(int id) {
		idle();
		return logs("Lua", "function " + id + " <- ").size();
	}

	@Test
	public void applicationStartsChatThenRegisterAndSignIn() throws Exception {
		// the client is one per JVM: undo earlier starts, then start the manifest's Application again
		field(EMClient.class, "options").set(EMClient.getInstance(), null);
		assertTrue(RuntimeEnvironment.getApplication() instanceof WolApplication);
		// Running onCreate again starts chat through WolApplicationProxy, and the sign-in below
		// depends on that.
		RuntimeEnvironment.getApplication().onCreate();
		launch();
		String u = signIn(); // no explicit init: the client throws when the Application did not init it
		assertNull("registerIMUser answers nothing", luaGot(90));
		// taken name: the exception is swallowed and the first password stays
		Wolo.registerIMUser(u, "other", 1);
		Wolo.loginIM(u, "other", 2);
		// Registering a taken name with a new password changes nothing: the new password is
		// refused with code 4, and the first one still works.
		assertEquals("{\"code\":\"4\",\"message\":\"wrong password\"}", luaGot(2));
		Wolo.loginIM(u, "pw", 3);
		assertEquals("{\"result\":\"success\"}", luaGot(3));
	}

	@Test
	public void messagesReachLuaAndRecordReportsThemRead() throws Exception {
		launch();
		String u = signIn();
		Wolo.setIMListener(10, 11);
		// The last argument picks the chat type: 1 for Chat, 2 for GroupChat and 3 for ChatRoom,
		// as the record below shows.
		Wolo.sendTxtMessage("hi", u, "1");
		JSONObject m = first(10);
		assertEquals(u, m.getString("userName"));
		assertEquals(u, m.getString("From"));
		assertEquals("Chat", m.getString("ChatType"));
		assertEquals("TXT", m.getString("Type"));
		// For text, Body is txt: followed by the text in quotes; voice adds the path and the
		// length, and image adds only the path.
		assertEquals("txt:\"hi\"", m.getString("Body"));
		assertTrue(m.getLong("Time") > 0);
		Wolo.sendTxtMessage("g", u, "2");
		Wolo.sendTxtMessage("r", u, "3");
		// Messages are not reported read when they arrive; the second function gets nothing until
		// getChatRecord runs.
		assertNull(luaGot(11));
		assertEquals(3, calls(10)); // once each, by the one listener, which keeps its function
		assertEquals(0, logs("Lua", "release 10 ").size());
		Wolo.getChatRecord("nobody" + u, 13);
		// A partner with no messages gives an empty array.
		assertEquals("[]", luaGot(13));

		Wolo.getChatRecord(u, 12);
		JSONArray rec = new JSONArray(luaGot(12));
		assertEquals(3, rec.length());
		assertEquals(m.getString("MsgId"), rec.getJSONObject(0).getString("MsgId"));
		assertEquals("GroupChat", rec.getJSONObject(1).getString("ChatType"));
		assertEquals("ChatRoom", rec.getJSONObject(2).getString("ChatType"));
		// Reading the record reports its three messages as read to the listener's second function,
		// in record order.
		JSONArray read = new JSONArray(luaGot(11));
		assertEquals(3, read.length());
		assertEquals(m.getString("MsgId"), read.getJSONObject(0).getString("MsgId"));
	}

	@Test
	public void setIMListenerReplacesTheListenerAndRemoveIMListenerDetachesIt() {
		launch();
		String u = signIn();
		Wolo.setIMListener(20, 21); // replaces the one Wolo.onCreate set
		Wolo.sendTxtMessage("a", u, "1");
		assertEquals(1, calls(20));
		Wolo.removeIMListener();
		Wolo.sendTxtMessage("b", u, "1");
		// After removal a new message adds no call, so the count stays at 1.
		assertEquals(1, calls(20));
	}

	@Test
	public void helperSendsVoiceAndImageLikeText() throws Exception {
		launch();
		String u = signIn();
		Wolo.setIMListener(30, 31);
		// Voice and image go through the helper directly and use the same chat-type numbers as
		// text: 2 gives GroupChat and 3 gives ChatRoom.
		HyphenateSDKHelper.getInstance().sendVoiceMessage("/sdcard/a.amr", 3, u, 2);
		JSONObject v = first(30);
		assertEquals("VOICE", v.getString("Type"));
		assertEquals("GroupChat", v.getString("ChatType"));
		assertEquals("voice:/sdcard/a.amr,3", v.getString("Body"));
		HyphenateSDKHelper.getInstance().sendImageMessage("/sdcard/b.jpg", true, u, 3);
		JSONObject i = first(30);
		assertEquals("IMAGE", i.getString("Type"));
		assertEquals("ChatRoom", i.getString("ChatType"));
		assertEquals("image:/sdcard/b.jpg", i.getString("Body"));
	}

	@Test
	public void joinAndLeaveRoomThenSignedOutJoinFails() throws Exception {
		launch();
		String u = signIn(), room = "room" + u;
		Wolo.joinChatRoome(room, 40);
		// Joining answers the room's name, id and owner; the joining user becomes the owner and
		// appears among the members.
		assertEquals(new JSONObject().put("name", room).put("id", room).put("owner", u).toString(),
				luaGot(40));
		assertTrue(members(room).contains(u));
		Wolo.leaveChatRoom(room);
		assertFalse(members(room).contains(u));

		Wolo.logOutIM();
		Wolo.joinChatRoome(room, 41);
		// After logOutIM a join fails with code 5, sent as a number, unlike the string code of a
		// failed login.
		assertEquals("{\"code\":5,\"msg\":\"not logged in\"}", luaGot(41));
	}

	private static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The chat replacement's member list of a room (it has no public reader). */
	private static List<?> members(String room) throws Exception {
		Object r = ((Map<?, ?>) field(EMClient.class, "rooms").get(EMClient.getInstance())).get(room);
		return (List<?>) field(EMChatRoom.class, "members").get(r);
	}
}
