// Stand-in: part of vivo's union SDK (not served).
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
	void onExitCancel();

	void onExitConfirm();
}
