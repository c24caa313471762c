/*
 * Reads two values: the project id from the wb_prj_id manifest meta-data, and the phone's device
 * id. The device id becomes an empty string when it is null or when the caller lacks the
 * phone-state permission.
 */
package com.brilavan.core.kinetic.common.param;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brilavan.core.kinetic.api.CoreManager;

public class Utils {
	public static String get_prjid() {
		return CoreManager.getInstance().getMeta("wb_prj_id");
	}

	public static String get_imei() {
		try {
			TelephonyManager tm = (TelephonyManager) CoreManager.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}
}
