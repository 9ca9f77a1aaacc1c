// Stand-in: in-process, in-memory replacement of the Hyphenate chat SDK (its client and server can't be had).
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

public class EMChatRoomManager {
	private final EMClient c;

	EMChatRoomManager(EMClient c) { this.c = c; }

	/** The first joiner creates the room and owns it; later joiners become members. */
	public void joinChatRoom(String id, EMValueCallBack<EMChatRoom> cb) {
		EMChatRoom room = null;
		int code = 0;
		String msg = null;
		synchronized (c) {
			if (c.user == null) {
				code = EMClient.ERR_NOT_LOGGED_IN;
				msg = "not logged in";
			} else if (EMClient.empty(id)) {
				code = EMClient.ERR_INVALID_ARG;
				msg = "chat room id is empty";
			} else {
				room = c.rooms.get(id);
				if (room == null) c.rooms.put(id, room = new EMChatRoom(id, c.user));
				if (!room.members.contains(c.user)) room.members.add(c.user);
			}
		}
		if (cb == null) return;
		if (room != null) cb.onSuccess(room);
		else cb.onError(code, msg);
	}

	public void leaveChatRoom(String id) {
		synchronized (c) {
			EMChatRoom room = c.rooms.get(id);
			if (room != null) room.members.remove(c.user);
		}
	}
}
