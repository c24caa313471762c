/*
 * Process-wide singleton that holds one Activity, set by MainActivity.onCreate. That Activity also
 * serves as the context for the other helpers and as the source of manifest meta-data values.
 * Every getter here reads that single field, so setActivity must run before any of them.
 */
package com.brilavan.core.kinetic.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class CoreManager {
	private static final CoreManager sInstance = new CoreManager();
	private Activity mActivity;

	public static CoreManager getInstance() {
		return sInstance;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public Context getContext() {
		return mActivity;
	}

	public Activity getCurrentActivity() {
		return mActivity != null && !mActivity.isFinishing() ? mActivity : null;
	}

	// aapt stores numbers as Integer: read with get()
	public String getMeta(String name) {
		try {
			Object value = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name);
			// A missing key and a missing package both give an empty string. For example,
			// meta-data wb_vivo_via stored as the Integer 1 returns "1".
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
