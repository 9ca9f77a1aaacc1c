// Stand-in: in-process, in-memory replacement of the Hyphenate chat SDK (its client and server can't be had).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
	private static final long serialVersionUID = 1L;
	public HyphenateException(int errorCode, String message) {
		super(message + " (code " + errorCode + ")");
	}
}
