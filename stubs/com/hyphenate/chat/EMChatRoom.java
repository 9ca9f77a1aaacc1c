// Stand-in: in-process, in-memory replacement of the Hyphenate chat SDK (its client and server can't be had).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
	private final String id, owner;
	final List<String> members = new ArrayList<>(); // guarded by EMClient

	EMChatRoom(String id, String owner) { this.id = id; this.owner = owner; }

	public String getId() { return id; }
	public String getName() { return id; }
	public String getOwner() { return owner; }
}
