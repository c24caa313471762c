/*
 * Base class for a payment channel agent. Subclasses name their type, attributes and fee file, and
 * implement init, pay, the dialogs and role reporting. This class loads the fee file from assets
 * into mFeeInfo, exposes the init flag, and passes finished payments to PayManagerImpl. The
 * lifecycle hooks are empty, so an agent overrides only those it needs.
 */
package com.brilavan.pay.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brilavan.core.common.utils.LogUtil;

import java.io.InputStream;

public abstract class BasePayAgent {
	/**
	 * Only read here, through isInited; subclasses set it.
	 */
	protected boolean mIsInited = false;
	protected FeeInfo mFeeInfo = null;

	public abstract int getPayType();

	public abstract int getPayAttribute();

	public abstract String getFeeInfoFileName();

	public abstract boolean init(Context ctx);

	public abstract void pay(Activity activity, PayParams params);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public abstract void showApproveDialog(String display);

	public abstract void reportUserGameInfo(String roleID, String roleName, int roleLevel, String serverID, String serverName, String jobCode, int factionLevel, int vip, String vipInfo);

	public boolean isInited() {
		return mIsInited;
	}

	/**
	 * Any failure, such as a missing asset or a non-numeric id or price, is logged and returns
	 * false. In that case mFeeInfo keeps its earlier value.
	 */
	public boolean initFeeInfo(Context ctx) {
		try {
			InputStream in = ctx.getAssets().open(getFeeInfoFileName());
			mFeeInfo = FeeInfo.parse(in);
			in.close();
			return true;
		} catch (Exception e) {
			LogUtil.e("pay", "fee file " + getFeeInfoFileName() + " not loaded", e);
			return false;
		}
	}

	public void onInitFinish() {
		// Requires a successful initFeeInfo first, since it reads mFeeInfo. The tests expect
		// "agent 107 fee items: 3".
		LogUtil.i("pay", "agent " + getPayType() + " fee items: " + mFeeInfo.getFeeItemList().size());
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	/**
	 * Results from every agent end up in the one callback the game set on PayManagerImpl.
	 */
	public void onPayFinish(PayParams params) {
		PayManagerImpl.getInstance().onPayFinish(params);
	}
}
