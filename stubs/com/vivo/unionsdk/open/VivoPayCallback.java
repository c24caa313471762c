// Stand-in: part of vivo's union SDK (not served).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
	void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
