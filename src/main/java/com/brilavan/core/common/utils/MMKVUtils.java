/*
 * Returns the default MMKV store, and first initializes MMKV with CoreManager's context on every
 * call.
 */
package com.brilavan.core.common.utils;

import com.brilavan.core.kinetic.api.CoreManager;
import com.tencent.mmkv.MMKV;

public class MMKVUtils {
	public static MMKV getMMKV() {
		MMKV.initialize(CoreManager.getInstance().getContext());
		return MMKV.defaultMMKV();
	}
}
