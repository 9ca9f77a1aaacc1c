// Stand-in for the vivo union SDK (sign-in and billing service, not rebuilt): answers to VivoUnionSDK.exit.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
	void onExitCancel();

	void onExitConfirm();
}
