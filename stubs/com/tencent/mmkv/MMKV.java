// Stand-in for MMKV, whose native core cannot load under Robolectric: strings kept in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
	private static Context sContext;
	private final SharedPreferences mPrefs;

	private MMKV(SharedPreferences prefs) {
		mPrefs = prefs;
	}

	/**
	 * This returns nothing, whereas the real MMKV.initialize returns the root directory path.
	 */
	public static void initialize(Context ctx) {
		sContext = ctx.getApplicationContext();
	}

	public static MMKV defaultMMKV() {
		return new MMKV(sContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
	}

	public String getString(String key, String defaultValue) {
		return mPrefs.getString(key, defaultValue);
	}

	public MMKV putString(String key, String value) {
		mPrefs.edit().putString(key, value).commit();
		return this;
	}
}
