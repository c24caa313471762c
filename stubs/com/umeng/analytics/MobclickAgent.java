// Stand-in: Umeng's event call (not served), logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	public static void onEvent(Context ctx, String eventId, Map<String, String> map) {
		Log.i("umeng", eventId + " " + map);
	}
}
