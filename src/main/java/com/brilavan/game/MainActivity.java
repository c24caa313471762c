/*
 * Game activity that registers itself with CoreManager when created. It sends pay results and the
 * privilege launch to the log under tag game, then builds and initializes a VivoAgent. After that,
 * each lifecycle callback is handed to the agent, and the back key goes to
 * PayManagerImpl.openExitGame.
 */
package com.brilavan.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.pay.manager.PayManagerImpl;
import com.brilavan.pay.manager.PayParams;
import com.brilavan.pay.vivo.agents.VivoAgent;
import com.qq.e.base.IInApp;

public class MainActivity extends Activity implements IInApp {
	public static final String TAG = "game";
	public VivoAgent agent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// CoreManager's getters all read this field, so it is set before the callbacks and the
		// agent.
		CoreManager.getInstance().setActivity(this);
		PayManagerImpl.getInstance().setPayResultCallback(new PayManagerImpl.PayResultCallback() {
			@Override
			public void onPayFinish(PayParams params) {
				// The tests match this format, e.g. "pay result: id=1 result=1 " followed by the
				// reason.
				Log.i(TAG, "pay result: id=" + params.getPayId() + " result=" + params.getPayResult() + " " + params.getReason());
			}
		});
		PayManagerImpl.getInstance().setVivoPrivilegeGameCallback(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "privilege launch");
			}
		});
		agent = new VivoAgent();
		// init's boolean goes into the log; the tests expect "vivo agent init: true".
		Log.i(TAG, "vivo agent init: " + agent.init(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		agent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		agent.onPause(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		agent.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		agent.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never finishes the activity by itself; leaving depends on
		// whatever the open-exit callback does.
		PayManagerImpl.getInstance().openExitGame();
	}
}
