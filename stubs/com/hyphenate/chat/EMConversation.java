// Stand-in: in-process, in-memory replacement of the Hyphenate chat SDK (its client and server can't be had).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	final List<EMMessage> messages = new ArrayList<>(); // guarded by EMClient

	EMConversation() {}

	/** Returns a copy; unread messages addressed to the signed-in user become read and are reported. */
	public List<EMMessage> getAllMessages() {
		EMClient c = EMClient.getInstance();
		List<EMMessage> all, read = new ArrayList<>();
		synchronized (c) {
			all = new ArrayList<>(messages);
			for (EMMessage m : all) {
				if (!m.read && m.to.equals(c.user)) {
					m.read = true;
					read.add(m);
				}
			}
		}
		if (!read.isEmpty()) c.chat.fireRead(read);
		return all;
	}
}
