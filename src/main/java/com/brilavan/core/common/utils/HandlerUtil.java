/*
 * Runs the given Runnable later on the main thread's looper; it can be called from any thread.
 */
package com.brilavan.core.common.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
