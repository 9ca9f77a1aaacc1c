// Stand-in for the vivo union SDK (sign-in and billing service, not rebuilt): an order's transaction number.
package com.vivo.unionsdk.open;

public class OrderResultInfo {
	private final String transNo;

	OrderResultInfo(String transNo) {
		this.transNo = transNo;
	}

	public String getTransNo() {
		return transNo;
	}
}
