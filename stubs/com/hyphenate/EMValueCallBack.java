// Stand-in: in-process, in-memory replacement of the Hyphenate chat SDK (its client and server can't be had).
package com.hyphenate;

public interface EMValueCallBack<T> {
	void onSuccess(T value);
	void onError(int code, String message);
}
