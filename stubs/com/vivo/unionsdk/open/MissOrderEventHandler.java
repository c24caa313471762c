// Stand-in: part of vivo's union SDK (not served).
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
	void process(List<OrderResultInfo> list);
}
