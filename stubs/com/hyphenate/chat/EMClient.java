// Stand-in: in-process, in-memory replacement of the Hyphenate chat SDK (its client and server can't be had).
package com.hyphenate.chat;

import android.content.Context;
import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;
import java.util.HashMap;
import java.util.Map;

/** Process-wide client; it also plays the server. All state is guarded by this instance. */
public class EMClient {
	/**
	 * These codes are the stub's own numbers, not Hyphenate's EMError values, where
	 * USER_ALREADY_EXIST is 203 and USER_NOT_FOUND is 204.
	 */
	static final int ERR_INVALID_ARG = 1, ERR_USER_EXISTS = 2, ERR_NO_USER = 3, ERR_BAD_PASSWORD = 4, ERR_NOT_LOGGED_IN = 5;
	private static final EMClient INSTANCE = new EMClient();

	final Map<String, String> accounts = new HashMap<>();
	final Map<String, EMConversation> conversations = new HashMap<>();
	final Map<String, EMChatRoom> rooms = new HashMap<>();
	String user; // signed-in user, or null
	final EMChatManager chat = new EMChatManager(this);
	private final EMGroupManager groups = new EMGroupManager();
	private final EMChatRoomManager roomManager = new EMChatRoomManager(this);
	private EMOptions options;
	private boolean debug;

	private EMClient() {}

	public static EMClient getInstance() { return INSTANCE; }

	public synchronized void init(Context context, EMOptions options) {
		this.options = options != null ? options : new EMOptions();
	}

	private synchronized void check() {
		if (options == null) throw new IllegalStateException("EMClient.init has not been called");
	}

	static boolean empty(String s) { return s == null || s.isEmpty(); }

	public synchronized void setDebugMode(boolean debug) { check(); this.debug = debug; }

	public synchronized void createAccount(String name, String pwd) throws HyphenateException {
		check();
		if (empty(name) || empty(pwd)) throw new HyphenateException(ERR_INVALID_ARG, "user name or password is empty");
		if (accounts.containsKey(name)) throw new HyphenateException(ERR_USER_EXISTS, "user already exists");
		accounts.put(name, pwd);
	}

	/** Calls back synchronously: onSuccess signs the user in, onError leaves the session unchanged. */
	public void login(String name, String pwd, EMCallBack cb) {
		int code = 0;
		String msg = null;
		synchronized (this) {
			check();
			String p = name == null ? null : accounts.get(name);
			if (p == null) { code = ERR_NO_USER; msg = "user not found"; }
			else if (!p.equals(pwd)) { code = ERR_BAD_PASSWORD; msg = "wrong password"; }
			else user = name;
		}
		// The callback runs on the caller's thread before login returns, whereas Hyphenate's
		// client answers from its own thread.
		if (cb == null) return;
		if (code == 0) cb.onSuccess();
		else cb.onError(code, msg);
	}

	public synchronized void logout(boolean unbindToken) { check(); user = null; }

	public EMChatManager chatManager() { check(); return chat; }
	public EMGroupManager groupManager() { check(); return groups; }
	public EMChatRoomManager chatroomManager() { check(); return roomManager; }
}
