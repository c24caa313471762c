/*
 * Reads the wb_c_login manifest meta-data value, which is empty when absent.
 */
package com.brilavan.core.kinetic.jni;

import com.brilavan.core.kinetic.api.CoreManager;

public class MmChnlManager {
	public static String getCLogin() {
		return CoreManager.getInstance().getMeta("wb_c_login");
	}
}
