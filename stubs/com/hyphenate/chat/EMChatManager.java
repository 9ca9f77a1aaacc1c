// Stand-in: in-process, in-memory replacement of the Hyphenate chat SDK (its client and server can't be had).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private final EMClient c;
	private final CopyOnWriteArrayList<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

	EMChatManager(EMClient c) { this.c = c; }

	public void addMessageListener(EMMessageListener l) { if (l != null) listeners.addIfAbsent(l); }

	public void removeMessageListener(EMMessageListener l) { listeners.remove(l); }

	public void sendMessage(EMMessage m) {
		boolean toSelf;
		synchronized (c) {
			if (c.user == null) throw new IllegalStateException("not logged in");
			if (EMClient.empty(m.to)) throw new IllegalArgumentException("message has no recipient");
			m.from = c.user;
			m.time = System.currentTimeMillis();
			conversation(m.to).messages.add(m);
			toSelf = m.to.equals(c.user);
		}
		if (toSelf) {
			List<EMMessage> one = Collections.singletonList(m);
			for (EMMessageListener l : listeners) l.onMessageReceived(one);
		}
	}

	/** As the real client: null when there is no conversation with id yet. */
	public EMConversation getConversation(String id) {
		synchronized (c) {
			return c.conversations.get(id);
		}
	}

	/** Nothing to load: conversations live in memory only. */
	public void loadAllConversations() {}

	private EMConversation conversation(String id) {
		EMConversation conv = c.conversations.get(id);
		if (conv == null) c.conversations.put(id, conv = new EMConversation());
		return conv;
	}

	void fireRead(List<EMMessage> read) {
		for (EMMessageListener l : listeners) l.onMessageRead(read);
	}
}
