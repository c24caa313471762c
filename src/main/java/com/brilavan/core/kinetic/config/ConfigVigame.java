/*
 * Singleton that reports the class name of this package's launcher activity. It looks that
 * activity up through the package manager of CoreManager's context.
 */
package com.brilavan.core.kinetic.config;

import android.content.Context;

import com.brilavan.core.kinetic.api.CoreManager;

public class ConfigVigame {
	private static final ConfigVigame sInstance = new ConfigVigame();

	public static ConfigVigame getInstance() {
		return sInstance;
	}

	public String getGameOpenActivity() {
		Context ctx = CoreManager.getInstance().getContext();
		return ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()).getComponent().getClassName();
	}
}
