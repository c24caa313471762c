/*
 * Singleton for vivo SDK setup. init passes the app id to VivoUnionSDK.initSdk with debug off, and
 * two getters read manifest switches through PayManagerImpl.
 */
package com.brilavan.pay.vivo.agents;

import android.content.Context;

import com.brilavan.pay.manager.PayManagerImpl;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoSdkConfig {
	private static final VivoSdkConfig sInstance = new VivoSdkConfig();

	public static VivoSdkConfig getInstance() {
		return sInstance;
	}

	public void init(Context ctx, String appId) {
		VivoUnionSDK.initSdk(ctx, appId, false);
	}

	public int getViaMode() {
		// An absent or non-numeric value falls back to 0; for example, "x" gives 0 and "1" gives
		// 1.
		try {
			return Integer.parseInt(PayManagerImpl.getInstance().modifyMeta("wb_vivo_via"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean isMissOrderCheckEnabled() {
		// Only the text true, in any letter case, turns the check on; an absent value or any other
		// text means off.
		return Boolean.parseBoolean(PayManagerImpl.getInstance().modifyMeta("wb_vivo_miss_order"));
	}
}
