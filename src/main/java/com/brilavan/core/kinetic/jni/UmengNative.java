/*
 * Sends a named analytics event and its string map to Umeng's MobclickAgent, using CoreManager's
 * context.
 */
package com.brilavan.core.kinetic.jni;

import com.brilavan.core.kinetic.api.CoreManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengNative {
	public static void event(String eventId, HashMap<String, String> map) {
		MobclickAgent.onEvent(CoreManager.getInstance().getContext(), eventId, map);
	}
}
