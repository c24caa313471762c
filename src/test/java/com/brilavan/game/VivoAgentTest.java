/*
 * Robolectric tests that drive MainActivity and its VivoAgent against the test versions of
 * VivoUnionSDK, MMKV and Umeng. They check behaviour by counting log lines by tag and regex.
 * launch resets the vivo account and pay answer, writes meta-data pairs and builds a fresh
 * activity. idle advances the main looper, and waitFor adds real sleeps for work posted from
 * another thread. Missed orders added with addMissOrder are not cleared by launch.
 */
package com.brilavan.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.pay.manager.PayManagerImpl;
import com.brilavan.pay.manager.PayParams;
import com.brilavan.pay.vivo.agents.VivoAgent;
import com.pay.vivo.VivoSignUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class VivoAgentTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	private MainActivity launch(String... meta) {
		// Defaults for every launch: there is no vivo account, so login cancels, and every payV2
		// answers PAY_FAILED.
		VivoUnionSDK.setAccount(null);
		VivoUnionSDK.setPayAnswer(VivoUnionSDK.PAY_FAILED);
		for (int i = 0; i < meta.length; i += 2) {
			// Each pair becomes a manifest meta-data string; for example, launch("wb_vivo_via",
			// "1") makes getViaMode return 1. The values remain for later launches in the same
			// test.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.brilavan.game").applicationInfo.metaData.putString(meta[i], meta[i + 1]);
		}
		// setup runs create, start and resume. The previous controller's activity is not
		// destroyed.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return activity = controller.get();
	}

	private static PayParams item(int id, int price) {
		PayParams params = new PayParams();
		params.setPayId(id);
		params.setPayPrice(price);
		return params;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static int count(String tag, String regex) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// This uses find rather than a full match, so a pattern can hit anywhere in the
			// message.
			n += Pattern.compile(regex).matcher(item.msg).find() ? 1 : 0;
		}
		return n;
	}

	// Waits up to 10 s for a line another thread logs
	private static boolean waitFor(String tag, String regex) throws InterruptedException {
		// Up to 100 rounds of 100 ms real sleep, each followed by running whatever the main looper
		// has due.
		for (int i = 0; i < 100 && count(tag, regex) == 0; i++) {
			Thread.sleep(100);
			idle(0);
		}
		return count(tag, regex) > 0;
	}

	// Confirms the exit; System.exit throws
	private static void confirmExit() {
		// checkPermission is empty so that setting and clearing the manager itself is allowed;
		// only checkExit throws.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException();
			}
		});
		try {
			// The positive click is expected to reach System.exit, which shows up here as the
			// SecurityException; returning normally fails the test.
			click(AlertDialog.BUTTON_POSITIVE);
			fail("no exit");
		} catch (SecurityException expected) {
		} finally {
			// Cleared even on failure, so System.exit and permission checks behave normally again
			// afterwards.
			System.setSecurityManager(null);
		}
	}

	private static void click(int button) {
		// Acts on the newest AlertDialog, and idle(0) then runs whatever the click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle(0);
	}

	/**
	 * Expects one initSdk with the manifest app id, three fee items logged for pay type 107, and a
	 * true init. An agent whose fee file is absent must return false from init.
	 */
	@Test
	public void startInitsAgentFromManifestAndFeeFile() {
		launch();
		assertEquals(1, count("VivoUnionSDK", "initSdk appId=105000001"));
		assertEquals(1, count("pay", "107 fee items: 3"));
		assertEquals(1, count("game", "vivo agent init: true"));
		assertFalse(new VivoAgent() {
			@Override
			public String getFeeInfoFileName() {
				return "none.xml";
			}
		}.init(activity));
	}

	/**
	 * showApproveDialog with "" or "2" shows nothing. "1" stores isHealthFlag true in the
	 * healthFlag preferences and shows a dialog.
	 */
	@Test
	public void approveDialogOnlyForOne() {
		launch().agent.showApproveDialog("");
		activity.agent.showApproveDialog("2");
		idle(0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.agent.showApproveDialog("1");
		idle(0);
		assertTrue(activity.getSharedPreferences("healthFlag", Context.MODE_PRIVATE).getBoolean("isHealthFlag", false));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void roleReportReachesSdk() {
		// Only the id, level and name of the reported role are matched.
		launch().agent.reportUserGameInfo("r7", "Hero", 12, "s1", "Server 1", "", 0, 0, "");
		assertEquals(1, count("VivoUnionSDK", "reportRoleInfo roleId=r7 roleLevel=12 roleName=Hero"));
	}

	/**
	 * With account open42, pay first requests two permissions. After idle, the openid is saved in
	 * MMKV and a progress dialog shows; 500 ms later the dialog has closed. The pay answer is
	 * still PAY_FAILED, yet the game is expected to see result 1.
	 */
	@Test
	public void payLogsInFirstThenPaysSignedOrder() {
		launch();
		VivoUnionSDK.setAccount("open42");
		activity.agent.pay(activity, item(1, 600));
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
		idle(0);
		assertEquals("open42", MMKVUtils.getMMKV().getString("vivo_openid", ""));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		idle(500);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Each lookahead checks one field anywhere in the logged map, so field order does not
		// matter. The order number is expected to be 21 digits, then _1001.
		assertEquals(1, count("VivoUnionSDK", "payV2 (?=.*cpOrderNumber=\\d{21}_1001_[,}])(?=.*vivoSignature=[0-9a-f]{32})(?=.*productName=60 Diamonds)(?=.*extUid=open42)"));
		assertEquals(1, count("game", "pay result: id=1 result=1 "));
	}

	/**
	 * Answers 0, -1 and -100 in turn for item 2 at 3000. The expected outcome is one
	 * reportOrderComplete, two result 0 lines whose reason starts with the same character, one
	 * result 2, and one missed-order query for open42.
	 */
	@Test
	public void payAnswersAndErrorsReachGame() {
		launch();
		VivoUnionSDK.setAccount("open42");
		VivoUnionSDK.addMissOrder(new OrderResultInfo("cp2", "3000", "miss2"));
		int[] answers = {0, -1, -100};
		for (int answer : answers) {
			VivoUnionSDK.setPayAnswer(answer);
			activity.agent.pay(activity, item(2, 3000));
			idle(600);
		}
		assertEquals(1, count("VivoUnionSDK", "reportOrderComplete \\[vivo\\d+]"));
		assertEquals(2, count("game", "id=2 result=0 \u652f"));
		assertEquals(1, count("game", "id=2 result=2 "));
		assertEquals(1, count("VivoUnionSDK", "queryMissOrderResult openId=open42"));
		// There is no idle before the check, so the -3 for a pair absent from the fee file must
		// arrive synchronously, as must the -2 from an agent that was never initialized.
		activity.agent.pay(activity, item(1, 3000));
		assertEquals(1, count("game", "id=1 result=-3 "));
		new VivoAgent().pay(activity, item(1, 600));
		assertEquals(1, count("game", "id=1 result=-2 "));
	}

	/**
	 * Three activity results with request code 10086 each carry a pay_info bundle, and pay_result
	 * is true only for 9000. Results 0, 2 and 1 must each appear exactly once for item 3.
	 */
	@Test
	public void activityResultGivesPayResult() {
		launch().agent.pay(activity, item(3, 5));
		idle(0);
		String[] codes = {"9000", "6001", "4000"};
		for (String code : codes) {
			Bundle b = new Bundle();
			b.putBoolean("pay_result", code.equals("9000"));
			b.putString("result_code", code);
			activity.onActivityResult(10086, Activity.RESULT_OK, new Intent().putExtra("pay_info", b));
		}
		assertEquals(1, count("game", "id=3 result=0 "));
		assertEquals(1, count("game", "id=3 result=2 "));
		assertEquals(1, count("game", "id=3 result=1 "));
	}

	/**
	 * The test pauses, resumes and pauses during a pay, then lets 1.5 s of real time pass, and no
	 * result may exist yet. The next resume is expected to end the pay with -2 from another
	 * thread, hence waitFor.
	 */
	@Test
	public void resumeWhilePayingCutsPayShort() throws Exception {
		launch().agent.pay(activity, item(3, 5));
		idle(0);
		controller.pause().resume().pause();
		Thread.sleep(1500);
		idle(0);
		assertEquals(0, count("game", "result"));
		controller.resume();
		assertTrue(waitFor("game", "id=3 result=-2 "));
	}

	/**
	 * Missed order cp1 waits in VivoUnionSDK. With the check off, the query still runs but nothing
	 * reaches the game. With it on, the game gets id 2 result 0. The third launch keeps the meta
	 * value true and is expected to query zero orders.
	 */
	@Test
	public void missedOrdersReachGameOnlyWhenCheckOn() {
		VivoUnionSDK.addMissOrder(new OrderResultInfo("cp1", "3000", "miss1"));
		launch("wb_vivo_miss_order", "false");
		idle(8000);
		assertEquals(1, count("VivoUnionSDK", "queryMissOrderResult openId= orders=1"));
		launch("wb_vivo_miss_order", "true");
		idle(8000);
		assertEquals(1, count("game", "id=2 result=0 "));
		launch();
		idle(8000);
		assertEquals(1, count("VivoUnionSDK", "orders=0"));
		assertEquals(1, count("game", "pay result"));
	}

	/**
	 * For the values 0, empty and x, no login may happen within 3.5 s; only 1 logs in. The message
	 * argument names the value that failed.
	 */
	@Test
	public void autoLoginFollowsChannelSwitch() throws Exception {
		String[] values = {"0", "", "x"};
		for (String value : values) {
			launch("wb_c_login", value);
			Thread.sleep(3500);
			assertEquals(value, 0, count("VivoUnionSDK", "login openId"));
			controller.pause();
		}
		launch("wb_c_login", "1");
		assertTrue(waitFor("VivoUnionSDK", "login openId"));
	}

	/**
	 * productDesc is empty and so dropped; the keys are inserted unsorted to show that sorting
	 * happens.
	 */
	@Test
	public void signatureFollowsVivoRule() {
		// md5("appId=105&orderAmount=600&" + md5("key"))
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderAmount", "600");
		params.put("appId", "105");
		params.put("productDesc", "");
		assertEquals("9951eadbd795b8d3ab870ef4ca62f024", VivoSignUtils.sign(params, "key"));
	}

	/**
	 * Via mode defaults to 0, so a 700 ms pause logs no s_via_finish. Back then shows the exit
	 * dialog: cancel keeps the activity, while confirm finishes it, runs the game's exit hook and
	 * reaches System.exit.
	 */
	@Test
	public void viaZeroExitsThroughVivoDialogWithoutPoll() throws Exception {
		launch();
		controller.pause();
		Thread.sleep(700);
		assertEquals(0, count("umeng", "s_via_finish"));
		controller.resume();
		activity.onBackPressed();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		final boolean[] confirmed = {false};
		PayManagerImpl.getInstance().setOnGameExitCallback(new Runnable() {
			@Override
			public void run() {
				confirmed[0] = true;
			}
		});
		activity.onBackPressed();
		confirmExit();
		assertTrue(activity.isFinishing());
		assertTrue(confirmed[0]);
	}

	/**
	 * Via 1 with vivo's union activity on top of the task. pause, resume, pause is expected to log
	 * one s_via_finish with val, flag and pid, and to relaunch MainActivity. Exiting then leaves
	 * the agent's scheduler null.
	 */
	@Test
	public void viaOneJumpsBackFromUnionActivityAndExitStopsPoll() throws Exception {
		launch("wb_vivo_via", "1");
		ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
		info.topActivity = new ComponentName("com.vivo.sdkplugin", "com.vivo.sdkplugin.core.compunctions.activity.UnionActivity");
		ActivityManager.AppTask task = ShadowAppTask.newInstance();
		shadowOf(task).setTaskInfo(info);
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
		controller.pause().resume().pause();
		assertTrue(waitFor("umeng", "s_via_finish \\{(?=.*val=1)(?=.*flag=1)(?=.*pid=1001)"));
		assertEquals(1, count("umeng", "s_via_finish"));
		Thread.sleep(200);
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onBackPressed();
		confirmExit();
		assertTrue(activity.isFinishing());
		assertNull(activity.agent.scheduler);
	}

	/**
	 * The privilege page is opened through a vivogame link that carries a start-uri extra. A new
	 * intent only from com.vivo.game fires the game's privilege hook.
	 */
	@Test
	public void privilegePageAndRelaunchFromGameCentre() {
		launch();
		PayManagerImpl.getInstance().openVivoPrivilegeGame();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("vivogame://game.vivo.com/openjump?j_type=1&pkgName=com.brilavan.game&t_from=Privilege_com.brilavan.game", sent.getDataString());
		assertEquals("game://fakegame.game.com", sent.getStringExtra("privilege_start_uri"));
		controller.newIntent(new Intent().putExtra("fromPackage", "com.other"));
		assertEquals(0, count("game", "privilege launch"));
		controller.newIntent(new Intent().putExtra("fromPackage", "com.vivo.game"));
		assertEquals(1, count("game", "privilege launch"));
	}
}
