// Stand-in: in-process, in-memory replacement of the Hyphenate chat SDK (its client and server can't be had).
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();
	void onProgress(int progress, String status);
	void onError(int code, String message);
}
