// Stand-in: in-process, in-memory replacement of the Hyphenate chat SDK (its client and server can't be had).
package com.hyphenate.chat;

public class EMGroupManager {
	EMGroupManager() {}

	/** Nothing to load: groups live in memory only. */
	public void loadAllGroups() {}
}
