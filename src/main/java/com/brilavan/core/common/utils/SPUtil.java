/*
 * Writes booleans into named private SharedPreferences files. init must run first, because
 * setBoolean uses the application context that init stores.
 */
package com.brilavan.core.common.utils;

import android.content.Context;

public class SPUtil {
	private static Context sContext;

	public static void init(Context ctx) {
		sContext = ctx.getApplicationContext();
	}

	public static void setBoolean(String file, String key, boolean value) {
		sContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}
}
