/*
 * Writes a debug-level line to android.util.Log under the given tag.
 */
package com.pay.vivo;

import android.util.Log;

public class VivoLog {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
