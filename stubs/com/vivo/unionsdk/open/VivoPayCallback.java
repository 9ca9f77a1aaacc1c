// Stand-in for the vivo union SDK (sign-in and billing service, not rebuilt): answer to VivoUnionSDK.payV2.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
	void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
