/*
 * Connects the game's payment layer to the vivo union SDK. init sets up the SDK config and
 * registers exit, privilege-game and missed-order callbacks. pay looks up the fee item and stores
 * the order in payParams; PrepayOrder then makes sure an open id exists, logging in first if
 * needed, and signs the order for payV2. Results come back through payCallback, onActivityResult
 * or the missed-order handler, which all update and finish that same payParams. Lifecycle hooks
 * add a delayed missed-order query, a one-time login poll, and a union-activity watcher.
 */
package com.brilavan.pay.vivo.agents;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pay.vivo.VivoLog;
import com.pay.vivo.VivoSignUtils;
import com.qq.e.base.IInApp;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.config.ConfigVigame;
import com.brilavan.core.kinetic.jni.MmChnlManager;
import com.brilavan.core.kinetic.jni.UmengNative;
import com.brilavan.pay.manager.BasePayAgent;
import com.brilavan.pay.manager.FeeInfo;
import com.brilavan.pay.manager.PayManager;
import com.brilavan.pay.manager.PayManagerImpl;
import com.brilavan.pay.manager.PayParams;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VivoAgent extends BasePayAgent {
	public static final String TAG = "pay-vivo";
	public static final String PAYFILE = "feedata_vivo.xml";
	public static final int PAYTYPE = 107;
	public static final int PAYATTR = 3;
	/**
	 * Set true at the start of every pay call and cleared only in onPayFinish; onResume reads it
	 * to end a payment that is still open after resume.
	 */
	public Boolean paying = false;
	/**
	 * The order currently being paid; every result path sets its result on this object, so a new
	 * pay call replaces whatever an earlier one left here.
	 */
	public PayParams payParams = null;

	public List<String> pendingPermissions = new ArrayList<String>();
	/**
	 * Set by payCallback on code -100. From then on, the missed-order handler finishes the current
	 * payParams instead of raising an inventory event.
	 */
	public boolean processingMissOrder = false;
	/**
	 * Guards the login poll thread in onResume so that it starts at most once per agent.
	 */
	public boolean pollStarted = false;
	public boolean unionPollStarted = false;
	public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	/**
	 * Volatile because the login poll thread reads it; it changes only when the paused or resumed
	 * activity implements IInApp.
	 */
	public volatile boolean mOnPause = false;

	@Override
	public int getPayType() {
		return PAYTYPE;
	}

	@Override
	public int getPayAttribute() {
		return PAYATTR;
	}

	@Override
	public String getFeeInfoFileName() {
		return PAYFILE;
	}

	@Override
	public boolean init(Context ctx) {
		if (isInited()) {
			return true;
		}
		// The flag is set before SDK and fee setup, so a repeated call returns true even when
		// initFeeInfo failed on the first call.
		mIsInited = true;
		//sdk初始化
		initVivoSdk(ctx);
		if (!initFeeInfo(ctx)) {
			return false;
		}
		onInitFinish();
		return true;
	}

	private void initVivoSdk(Context ctx) {
		// The same meta key supplies appId to PrepayOrder, so the init app id and the pay app id
		// always match.
		String vivoAppId = PayManagerImpl.getInstance().modifyMeta("wb_vivo_app_id");
		VivoLog.log(TAG, " vivoagent vivo init appid =" + vivoAppId);
		VivoSdkConfig.getInstance().init(ctx, vivoAppId);
		SPUtil.init(CoreManager.getInstance().getActivity());
		PayManagerImpl.getInstance().setVivoPrivilegeGameAgentCallback(new Runnable() {
			@Override
			public void run() {
				openPrivilegeGame();
			}
		});

		// Via mode 1 uses the default exit flow. Otherwise the SDK exit dialog runs, and
		// confirming it finishes the activity, notifies PayManagerImpl and ends the process.
		PayManagerImpl.getInstance().setOpenExitGameCallback(new Runnable() {
			@Override
			public void run() {
				CoreManager.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (VivoSdkConfig.getInstance().getViaMode() == 1) {
							PayManagerImpl.getInstance().openDefaultExit();
						} else {
							VivoUnionSDK.exit(CoreManager.getInstance().getActivity(), new VivoExitCallback() {
								@Override
								public void onExitCancel() {
								}

								@Override
								public void onExitConfirm() {
									if (CoreManager.getInstance().getActivity() != null) {
										CoreManager.getInstance().getActivity().finish();
									}
									PayManagerImpl.getInstance().onConfirmExitGame();
									System.exit(0);
								}
							});
						}

					}
				});
			}
		});

		// Registration sits in a Throwable catch so that an SDK failure here is only logged and
		// init carries on.
		if (VivoSdkConfig.getInstance().isMissOrderCheckEnabled()) {
			try {
				VivoUnionSDK.registerMissOrderEventHandler(ctx, new MissOrderEventHandler() {
					@Override
					public void process(List<OrderResultInfo> list) {
						if (list != null && list.size() > 0) {
							List<String> transNos = new ArrayList<String>();

							for (int i = 0; i < list.size(); i++) {
								Log.i(TAG, "process: " + (list.get(i) != null ? list.get(i).getCpOrderNumber() : null));
								if (null != list.get(i)) {

									if (!TextUtils.isEmpty(list.get(i).getProductPrice())) {
										// Every fee item whose price equals the order price
										// matches, so two items with the same price both fire. A
										// non-numeric price string makes parseInt throw inside
										// process.
										for (FeeInfo.FeeItem item : mFeeInfo.getFeeItemList()) {

											if (item.getPrice() == Integer.parseInt(list.get(i).getProductPrice())) {
												// Before any -100 result, a matched order becomes a
												// fresh PayParams with result 0, passed to
												// onGotInventoryFinish. After a -100 result, the
												// pending payParams is finished as a success
												// instead.
												if (!processingMissOrder) {
													PayParams pp = new PayParams();
													pp.setPayId(item.getID());
													pp.setPayCode(item.getCode());
													pp.setPayPrice(item.getPrice());
													pp.setPayDesc(item.getDesc());
													pp.setPayResult(0);
													PayManagerImpl.getInstance().onGotInventoryFinish(pp);
												} else {
													payParams.setPayResult(0);
													payParams.setReason("\u652f\u4ed8\u6210\u529f");
													onPayFinish(payParams);
												}

											}

										}
									}
									// The trans number of every non-null order is collected,
									// matched or not, and all of them are reported complete in one
									// call.
									transNos.add(list.get(i).getTransNo());
								}
							}
							VivoUnionSDK.reportOrderComplete(transNos, true);
						}

					}
				});
			} catch (Throwable e) {
				LogUtil.e(TAG, "vivo pay sdk registerMissOrderEventHandler error", e);
			}
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Only request code 10086 is handled. A null data or null pay_info bundle would throw. A
		// true pay_result maps to 0, result code "6001" maps to 2, and anything else maps to 1.
		if (requestCode == 10086) {
			Bundle b = data.getBundleExtra("pay_info");
			String transNo = b.getString("transNo");
			boolean payResult = b.getBoolean("pay_result");
			String payResultCode = b.getString("result_code");
			if (payResult) {
				payParams.setPayResult(0);
				payParams.setReason("\u652f\u4ed8\u6210\u529f");
			} else {
				if ("6001".equals(payResultCode)) { //取消支付
					Log.i(TAG, "\u53d6\u6d88\u652f\u4ed8" + " -- trans_no:" + transNo);
					payParams.setPayResult(2);
					payParams.setReason("\u652f\u4ed8\u53d6\u6d88");
				} else {
					payParams.setPayResult(1);
					payParams.setReason("\u652f\u4ed8\u5931\u8d25");
				}
			}
			onPayFinish(payParams);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// An intent whose fromPackage is com.vivo.game runs the callback that PayManagerImpl
			// holds, which init set to openPrivilegeGame.
			if ("com.vivo.game".equals(intent.getStringExtra("fromPackage"))) {
				PayManagerImpl.getInstance().doVivoPrivilegeGameCallback();
			}
		}
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		if (activity instanceof IInApp) {
			mOnPause = true;
		}
		watchUnionActivity(activity);
	}

	private void watchUnionActivity(final Activity activity) {
		final int via = VivoSdkConfig.getInstance().getViaMode();
		// Runs only in via mode 1 and only once, because unionPollStarted stays true.
		if (via != 1 || unionPollStarted) {
			return;
		}
		// If the scheduler is already shut down, a failed via event with val "0" is reported and
		// no polling starts.
		if (scheduler.isShutdown()) {
			reportViaFinish(false, via);
			return;
		}
		// Poll for the vivo union activity on top and jump back to the game
		unionPollStarted = true;
		// Starting at once and then every 500 ms, checks the app's tasks. On M and later, a top
		// activity of the union activity class reports success and relaunches the game activity.
		// Polling does not stop after a match, so this repeats each tick while that activity stays
		// on top.
		scheduler.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.AppTask> tasks = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					tasks = activityManager.getAppTasks();
				}
				if (tasks != null) {
					for (ActivityManager.AppTask appTask : tasks) {
						ActivityManager.RecentTaskInfo taskInfo = null;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							taskInfo = appTask.getTaskInfo();
						}
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (taskInfo != null && taskInfo.topActivity != null) {
								if ("com.vivo.sdkplugin.core.compunctions.activity.UnionActivity".equals(taskInfo.topActivity.getClassName())) {
									reportViaFinish(true, via);
									openGameActivity(activity);
								}
							}
						}

					}
				}
			}
		}, 0, 500, TimeUnit.MILLISECONDS);
		registerExitCallback();
	}

	private void registerExitCallback() {
		// Stops the union poller before killing the process and nulls the scheduler.
		PayManagerImpl.getInstance().setOnGameExitCallback(new Runnable() {
			@Override
			public void run() {
				if (scheduler != null && !scheduler.isShutdown()) {
					VivoLog.log(TAG, "pay-vivo shutdown execute");
					scheduler.shutdownNow();
					scheduler = null;
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
	}

	private void openGameActivity(final Activity activity) {
		try {
			// The class name comes from ConfigVigame. A missing class only prints a stack trace
			// and nothing is launched.
			Class<?> cls = Class.forName(ConfigVigame.getInstance().getGameOpenActivity());
			VivoLog.log(TAG, "topActivity: " + "jump" + "------------------");
			Intent intent = new Intent(activity, cls);
			activity.startActivity(intent);

		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * For example, true and 1 give val "1" and flag "1", plus the project id under pid. A null
	 * argument leaves its key out.
	 */
	private void reportViaFinish(Boolean val, Integer via) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (val != null) {
			map.put("val", val ? "1" : "0");
		}
		if (via != null) {
			map.put("flag", "" + via);
		}
		map.put("pid", Utils.get_prjid());
		UmengNative.event("s_via_finish", map);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		if (activity instanceof IInApp) {
			mOnPause = false;
		}


		// Only the first resume schedules the missed-order query, eight seconds later, on a
		// Handler bound to the calling thread's looper.
		resumeCount++;
		if (resumeCount == 1) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					queryMissOrderResult();
				}
			}, 8000);
		}
		if (!pollStarted) {
			pollStarted = true;
			// Counts 200 ms ticks only while not paused; after 15 unpaused ticks (about three
			// seconds) it tries login once and ends. While paused, the loop keeps spinning without
			// counting.
			new Thread(new Runnable() {
				@Override
				public void run() {
					int times = 0;
					while (true) {
						if (!mOnPause) {
							times++;
						}
						VivoLog.log(TAG, "mOnPause =" + mOnPause + " times =" + times);
						if (times >= 15) {
							tryLogin();
							break;
						} else {
							sleepMillis(200);
						}
					}
				}
			}).start();
		}
		// One second after resume, a payment still open with the activity not paused is ended with
		// result -2, so a pay flow that produced no callback by then does not stay pending.
		if (paying) {
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(1000);
						CoreManager.getInstance().getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (paying && payParams != null && !mOnPause) {
									payParams.setPayResult(-2);
									onPayFinish(payParams);
								}
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}


	}

	public int resumeCount = 0;

	private boolean tryLogin() {

		int loginOpen = getLoginState();
		// -1 means the stored value was empty or not a number, and zero also returns false; only a
		// positive value starts SDK login.
		if (loginOpen == -1) {
			return false;
		}

		if (loginOpen > 0) {
			LogUtil.i(TAG, "VivoUnionSDK.login");
			VivoUnionSDK.login(CoreManager.getInstance().getActivity());
			return true;
		}
		return false;
	}

	private int getLoginState() {
		int loginOpen = -1;
		// An empty value keeps -1, and a parse failure is swallowed and also leaves -1.
		String save = MmChnlManager.getCLogin();
		try {
			if (!TextUtils.isEmpty(save)) {
				loginOpen = Integer.parseInt(save);
			}
		} catch (Exception e) {
			// an unparsable value counts as -1
		}
		LogUtil.i(TAG, "loginOpen = " + loginOpen);
		return loginOpen;

	}

	private void sleepMillis(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void queryMissOrderResult() {
		String savedOpenId = getSavedOpenId();
		// An empty open id is only logged, and the query still runs with the empty string, since
		// getSavedOpenId defaults to "".
		if (TextUtils.isEmpty(savedOpenId)) {
			LogUtil.i(TAG, "openId is empty");
		}
		VivoUnionSDK.queryMissOrderResult(savedOpenId);
	}

	private String getSavedOpenId() {
		return MMKVUtils.getMMKV().getString("vivo_openid", "");
	}

	private void saveOpenId(String val) {
		MMKVUtils.getMMKV().putString("vivo_openid", val);
	}

	private String buildCpOrderNumber() {

		// The order number is yyyyMMddHHmmss (14 chars), then the last three millisecond digits,
		// then the first four digits of an unsigned random int padded to at least four (987654321
		// gives 9876). Project id, IMEI and any userdata follow, each after "_".
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");//时间的格式
		long time = System.currentTimeMillis();
		String msTime = String.valueOf(time);//毫秒

		String orderNumber = "";
		orderNumber += sf.format(new Date(time)); //时间转换成字符串，到秒的

		orderNumber += msTime.substring(msTime.length() - 3, msTime.length()); //毫秒的结尾三位

		Random random = new Random();
		long ran = random.nextInt() & 0xffffffffL;
		orderNumber += String.format("%04d", ran).substring(0, 4);

		orderNumber += "_";
		orderNumber += Utils.get_prjid();

		orderNumber += "_";
		orderNumber += Utils.get_imei();

		// Reads payParams, so pay must store the params before building PrepayOrder.
		if (payParams.getUserdata() != null && !payParams.getUserdata().isEmpty()) {
			orderNumber += "_";
			orderNumber += payParams.getUserdata();
		}

		return orderNumber;
	}


	@Override
	public void pay(Activity activity, PayParams params) {

		// Permissions are requested on every call, before the init check, and the call does not
		// wait for the user's answer.
		requestPermissions();
		// Set before the early failures below; those go through onPayFinish, which clears it
		// again.
		paying = true;
		//检查是否已经初始化
		if (!isInited()) {
			params.setPayResult(-2);
			onPayFinish(params);
			return;
		}
		FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItem(params.getPayId(), params.getPayPrice());
		if (feeItem == null) {
			// -3 means no fee item matches both the pay id and the price.
			params.setPayResult(-3);
			onPayFinish(params);
			return;
		}
		params.setPayCode(feeItem.getCode());
		params.setPayDesc(feeItem.getDesc());

		// Must come before new PrepayOrder, whose constructor and startPay read payParams.
		this.payParams = params;


		new PrepayOrder().startPay();

	}

	/**
	 * Holds the ids, key, order number and dialog for one payment attempt; startPay may run twice
	 * on the same instance when a login is needed first.
	 */
	public class PrepayOrder {
		public String appId;
		public String cpOrderNumber;
		public String signature;
		public String cpKey;
		public ProgressDialog dialog;

		/**
		 * Treats price as hundredths: 5 gives "0.05", 45 gives "0.45", 1234 gives "12.34", 100
		 * gives "1.00", and zero or negative gives "0".
		 */
		private String formatPrice(int price) {
			if (price > 0 && price < 10) {
				return "0.0" + price;
			}
			if (price >= 10 && price < 100) {
				return "0." + price;
			}
			if (price < 100) {
				return "0";
			}

			int yuan = price / 100;
			int yi_jiao = (price % 100) / 10;
			int fen = price % 10;

			return yuan + "." + yi_jiao + fen;
		}

		public PrepayOrder() {
			appId = PayManagerImpl.getInstance().modifyMeta("wb_vivo_app_id");

			String cpId = PayManagerImpl.getInstance().modifyMeta("wb_vivo_cp_id");
			cpKey = PayManagerImpl.getInstance().modifyMeta("wb_vivo_cp_key");
			cpOrderNumber = buildCpOrderNumber();
			// An order number of 64 chars or more is cut to its first 60 chars.
			if (cpOrderNumber.length() >= 64) {
				cpOrderNumber = cpOrderNumber.substring(0, 60);
			}
			int price = payParams.getPayPrice();
			double priceValue = Double.parseDouble(formatPrice(price));


		}

		public void startPay() {
			LogUtil.i(TAG, "openId=" + getSavedOpenId());
			// Without a saved open id, an account callback is registered that saves the id and
			// calls startPay again, and then login runs. Each such call registers another
			// callback.
			if (TextUtils.isEmpty(getSavedOpenId())) {
				VivoUnionSDK.registerAccountCallback(CoreManager.getInstance().getActivity(), new VivoAccountCallback() {
					@Override
					public void onVivoAccountLogin(String userName, String openId, String authToken) {
						VivoAgent.this.saveOpenId(openId);
						startPay();
					}

					@Override
					public void onVivoAccountLogout(int reason) {
						LogUtil.i(TAG, "\u767b\u5f55\u9000\u51fa\u56de\u8c03->" + "logoutCode= " + reason);
					}

					@Override
					public void onVivoAccountLoginCancel() {
						LogUtil.i(TAG, "\u767b\u5f55\u53d6\u6d88\u56de\u8c03->");
					}
				});
				LogUtil.i(TAG, "VivoUnionSDK.login");
				VivoUnionSDK.login(CoreManager.getInstance().getActivity());
				return;
			}
			// The progress dialog is dismissed 500 ms later on the main Handler, just before the
			// order is built.
			dialog = ProgressDialog.show(CoreManager.getInstance().getContext(), "\u63d0\u793a", "\u6b63\u5728\u83b7\u53d6\u9884\u652f\u4ed8\u8ba2\u5355...");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (dialog != null) {
						dialog.dismiss();
					}
					String openId = getSavedOpenId();
					// The signed map must match what the builder sends: the same app id, order
					// number, raw integer price as the amount, and the description used as both
					// name and desc.
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("appId", appId);
					params.put("cpOrderNumber", cpOrderNumber);
					params.put("orderAmount", "" + payParams.getPayPrice());
					params.put("productDesc", payParams.getPayDesc());
					params.put("productName", payParams.getPayDesc());
					signature = VivoSignUtils.sign(params, cpKey);


					VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
					builder.setProductName(payParams.getPayDesc()).setProductDesc(payParams.getPayDesc()).setCpOrderNo(cpOrderNumber).
							setOrderAmount("" + payParams.getPayPrice()).setVivoSignature(signature).setAppId(appId).setExtUid(openId);
					VivoPayInfo vivoPayInfo = builder.build();
					LogUtil.e(TAG, vivoPayInfo.toMapParams().toString());
					VivoUnionSDK.payV2(CoreManager.getInstance().getActivity(), vivoPayInfo, payCallback);

				}
			}, 500);
		}
	}

	public VivoPayCallback payCallback = new VivoPayCallback() {

		@Override
		public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
			Log.i(TAG, "CpOrderNumber: " + (orderResultInfo != null ? orderResultInfo.getCpOrderNumber() : null) + " code = " + code);
			// Code 0 reports the trans number complete; this branch calls orderResultInfo without
			// a null check. Code -1 maps to 2, and other codes map to 1.
			if (code == 0) {
				payParams.setPayResult(0);
				payParams.setReason("\u652f\u4ed8\u6210\u529f");

				List<String> transNos = new ArrayList<String>();
				transNos.add(orderResultInfo.getTransNo());
				VivoUnionSDK.reportOrderComplete(transNos, true);
			} else if (code == -1) {
				Log.i(TAG, "\u53d6\u6d88\u652f\u4ed8" + " -- price:" + (orderResultInfo != null ? orderResultInfo.getProductPrice() : "orderResultInfo\u4e3a\u7a7a"));
				payParams.setPayResult(2);
				payParams.setReason("\u652f\u4ed8\u53d6\u6d88");
			} else if (code == -100) {
				// Code -100 returns without finishing. The result then comes from the missed-order
				// handler, which sees processingMissOrder set.
				processingMissOrder = true;
				queryMissOrderResult();
				return;
			} else {
				Log.i(TAG, "\u652f\u4ed8\u5931\u8d25\u56de\u8c03" + " -- price:" + (orderResultInfo != null ? orderResultInfo.getProductPrice() : "orderResultInfo\u4e3a\u7a7a"));
				payParams.setPayResult(1);
				payParams.setReason("\u652f\u4ed8\u5931\u8d25");
			}
			onPayFinish(payParams);

		}
	};

	private void openPrivilegeGame() {
		Activity activity = CoreManager.getInstance().getActivity();
		// A view intent whose data carries the game package name both as pkgName and inside
		// t_from, plus a privilege_start_uri extra.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		//  该 string 固定为游戏包名
		String gameId = activity.getPackageName();
		//  t_from  该 string 固定为游戏包名
		intent.setData(Uri.parse("vivogame://game.vivo.com/openjump?j_type=1&pkgName=" + gameId + "&t_from=Privilege_" + gameId));
		intent.putExtra("privilege_start_uri", "game://fakegame.game.com");
		activity.startActivity(intent);
	}

	private void requestPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// On M and later, collects READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE if not granted
			// and asks for them together with request code 100.
			pendingPermissions.clear();
			if (ContextCompat.checkSelfPermission(CoreManager.getInstance().getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
			}

			if (ContextCompat.checkSelfPermission(CoreManager.getInstance().getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}

			if (pendingPermissions.size() > 0) {
				String[] permissions = new String[pendingPermissions.size()];
				pendingPermissions.toArray(permissions);
				ActivityCompat.requestPermissions(CoreManager.getInstance().getActivity(), permissions, 100);
			}

		}
	}


	@Override
	public void showApproveDialog(String display) {
		LogUtil.i(TAG, "display key: " + display);
		// Only the value "1" with a current activity shows the dialog. The health flag is saved
		// before the dialog opens, on the HandlerUtil thread.
		if (TextUtils.isEmpty(display)){
			return;
		}
		if (display.equals("1") && CoreManager.getInstance().getCurrentActivity() != null) {
			HandlerUtil.post(new Runnable() {
				@Override
				public void run() {
					LogUtil.i(TAG, "display auth dialog");
					SPUtil.setBoolean("healthFlag", "isHealthFlag", true);
					PayManager.getInstance().showApproveCommonDialog();
				}
			});

		}
	}

	@Override
	public void onPayFinish(PayParams params) {
		// Cleared before the base call so the delayed check in onResume no longer ends this
		// payment with -2.
		paying = false;
		super.onPayFinish(params);
	}

	@Override
	public void reportUserGameInfo(String roleID, String roleName, int roleLevel, String serverID, String serverName, String jobCode, int factionLevel, int vip, String vipInfo) {
		// Only the role id, the level as a string and the name are passed on; the two remaining
		// role fields are empty strings and the other arguments are not used.
		VivoRoleInfo roleInfo = new VivoRoleInfo(roleID, "" + roleLevel/*String类型*/, roleName, "", "");
		VivoUnionSDK.reportRoleInfo(roleInfo);
	}
}
