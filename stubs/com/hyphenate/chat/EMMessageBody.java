// Stand-in: in-process, in-memory replacement of the Hyphenate chat SDK (its client and server can't be had).
package com.hyphenate.chat;

public class EMMessageBody {
	private final String text;

	EMMessageBody(String text) { this.text = text; }

	@Override
	public String toString() { return text; }
}
