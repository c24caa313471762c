// Stand-in for vivo's union SDK (billing and sign-in, not served): see the README.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VivoUnionSDK {
	public static final int PAY_FAILED = -2;
	private static final String TAG = "VivoUnionSDK";
	private static final List<OrderResultInfo> sMissOrders = new ArrayList<OrderResultInfo>();
	private static int sPayAnswer = PAY_FAILED;
	private static String sOpenId;
	private static int sTransNo;
	private static VivoAccountCallback sAccountCallback;
	private static MissOrderEventHandler sMissOrderHandler;

	// For tests only, as the two below
	public static void setPayAnswer(int code) {
		sPayAnswer = code;
	}

	public static void setAccount(String openId) {
		sOpenId = openId;
	}

	public static void addMissOrder(OrderResultInfo order) {
		sMissOrders.add(order);
	}

	public static void initSdk(Context ctx, String appId, boolean debug) {
		Log.i(TAG, "initSdk appId=" + appId);
		sAccountCallback = null;
		sMissOrderHandler = null;
	}

	public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
		sAccountCallback = callback;
	}

	public static void login(Activity activity) {
		Log.i(TAG, "login openId=" + sOpenId);
		// This answers from the preset openId on the next main-looper turn; vivo's SDK shows its
		// sign-in screen instead.
		post(new Runnable() {
			@Override
			public void run() {
				if (sAccountCallback == null) {
					return;
				}
				if (sOpenId == null) {
					sAccountCallback.onVivoAccountLoginCancel();
				} else {
					sAccountCallback.onVivoAccountLogin("player_" + sOpenId, sOpenId, "token_" + System.nanoTime());
				}
			}
		});
	}

	public static void payV2(Activity activity, VivoPayInfo info, final VivoPayCallback callback) {
		Map<String, String> params = info.toMapParams();
		Log.i(TAG, "payV2 " + params);
		final OrderResultInfo order = new OrderResultInfo(params.get("cpOrderNumber"), params.get("orderAmount"), "vivo" + (++sTransNo));
		// This answers with the preset code on the next main-looper turn, attaching the order only
		// for code 0; vivo's SDK opens its payment page instead.
		post(new Runnable() {
			@Override
			public void run() {
				callback.onVivoPayResult(sPayAnswer, sPayAnswer == 0 ? order : null);
			}
		});
	}

	public static void reportOrderComplete(List<String> transNos, boolean autoComplete) {
		Log.i(TAG, "reportOrderComplete " + transNos);
		for (Iterator<OrderResultInfo> it = sMissOrders.iterator(); it.hasNext(); ) {
			if (transNos.contains(it.next().getTransNo())) {
				it.remove();
			}
		}
	}

	public static void registerMissOrderEventHandler(Context ctx, MissOrderEventHandler handler) {
		sMissOrderHandler = handler;
	}

	public static void queryMissOrderResult(String openId) {
		Log.i(TAG, "queryMissOrderResult openId=" + openId + " orders=" + sMissOrders.size());
		if (sMissOrderHandler != null) {
			sMissOrderHandler.process(new ArrayList<OrderResultInfo>(sMissOrders));
		}
	}

	public static void exit(Activity activity, final VivoExitCallback callback) {
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					callback.onExitConfirm();
				} else {
					callback.onExitCancel();
				}
			}
		};
		new AlertDialog.Builder(activity)
				.setMessage("\u786e\u5b9a\u9000\u51fa\u6e38\u620f\uff1f")
				.setPositiveButton("\u9000\u51fa", answer)
				.setNegativeButton("\u53d6\u6d88", answer)
				.show();
	}

	public static void reportRoleInfo(VivoRoleInfo info) {
		Log.i(TAG, "reportRoleInfo " + info);
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
