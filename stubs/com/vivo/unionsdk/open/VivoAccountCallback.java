// Stand-in: part of vivo's union SDK (not served).
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
	void onVivoAccountLogin(String userName, String openId, String authToken);

	void onVivoAccountLogout(int reason);

	void onVivoAccountLoginCancel();
}
