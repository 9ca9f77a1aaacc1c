// Stand-in for the vivo union SDK (sign-in and billing service, not rebuilt): receives missed orders from VivoUnionSDK.queryMissOrderResult.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
	void process(List<OrderResultInfo> orderResultInfos);
}
