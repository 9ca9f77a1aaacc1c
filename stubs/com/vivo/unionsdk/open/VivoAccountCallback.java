// Stand-in for the vivo union SDK (sign-in and billing service, not rebuilt): answers to VivoUnionSDK.login.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
	void onVivoAccountLogin(String authToken, String openId, String userName);

	void onVivoAccountLoginCancel();

	void onVivoAccountLogout(int code);
}
