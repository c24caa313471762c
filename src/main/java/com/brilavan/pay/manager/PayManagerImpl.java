/*
 * Process-wide hub between the game and the payment agents. It holds one result callback and four
 * Runnable hooks, each set by one side and fired by the other. Pay results, the exit flow and the
 * vivo privilege page all pass through here. MainActivity sets its callbacks in onCreate before it
 * builds the agent, and the agent fires them later.
 */
package com.brilavan.pay.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brilavan.core.kinetic.api.CoreManager;

public class PayManagerImpl {
	public interface PayResultCallback {
		void onPayFinish(PayParams params);
	}

	private static final PayManagerImpl sInstance = new PayManagerImpl();
	private PayResultCallback mPayResultCallback;
	private Runnable mOpenExitGameCallback;
	private Runnable mOnGameExitCallback;
	private Runnable mVivoPrivilegeGameAgentCallback;
	private Runnable mVivoPrivilegeGameCallback;

	public static PayManagerImpl getInstance() {
		return sInstance;
	}

	/**
	 * Only reads a manifest meta-data value through CoreManager; it is empty when absent.
	 */
	public String modifyMeta(String name) {
		return CoreManager.getInstance().getMeta(name);
	}

	public void setPayResultCallback(PayResultCallback callback) {
		mPayResultCallback = callback;
	}

	/**
	 * setPayResultCallback must have run first.
	 */
	public void onPayFinish(PayParams params) {
		mPayResultCallback.onPayFinish(params);
	}

	/**
	 * Inventory results reach the game through the same callback as pay results.
	 */
	public void onGotInventoryFinish(PayParams params) {
		mPayResultCallback.onPayFinish(params);
	}

	public void setOpenExitGameCallback(Runnable callback) {
		mOpenExitGameCallback = callback;
	}

	public void openExitGame() {
		// setOpenExitGameCallback must have run first; MainActivity's back key lands here.
		mOpenExitGameCallback.run();
	}

	public void openDefaultExit() {
		// The positive button finishes this activity and then runs the game's exit hook; the
		// negative button only closes the dialog.
		final Activity activity = CoreManager.getInstance().getActivity();
		new AlertDialog.Builder(activity)
				.setMessage("\u786e\u5b9a\u9000\u51fa\u6e38\u620f\uff1f")
				.setPositiveButton("\u9000\u51fa", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
						onConfirmExitGame();
					}
				})
				.setNegativeButton("\u53d6\u6d88", null)
				.show();
	}

	public void setOnGameExitCallback(Runnable callback) {
		mOnGameExitCallback = callback;
	}

	public void onConfirmExitGame() {
		// The hook is optional; with none set, confirming the exit only finishes the activity.
		if (mOnGameExitCallback != null) {
			mOnGameExitCallback.run();
		}
	}

	public void setVivoPrivilegeGameAgentCallback(Runnable callback) {
		mVivoPrivilegeGameAgentCallback = callback;
	}

	public void openVivoPrivilegeGame() {
		// Works only after setVivoPrivilegeGameAgentCallback has run.
		mVivoPrivilegeGameAgentCallback.run();
	}

	public void setVivoPrivilegeGameCallback(Runnable callback) {
		mVivoPrivilegeGameCallback = callback;
	}

	/**
	 * MainActivity's hook only logs "privilege launch".
	 */
	public void doVivoPrivilegeGameCallback() {
		if (mVivoPrivilegeGameCallback != null) {
			mVivoPrivilegeGameCallback.run();
		}
	}
}
