/*
 * Singleton that shows a fixed-text alert dialog on CoreManager's current activity. Its single
 * positive button only dismisses the dialog.
 */
package com.brilavan.pay.manager;

import android.app.AlertDialog;

import com.brilavan.core.kinetic.api.CoreManager;

public class PayManager {
	private static final PayManager sInstance = new PayManager();

	public static PayManager getInstance() {
		return sInstance;
	}

	public void showApproveCommonDialog() {
		// An activity that is set and not finishing must be present, or getCurrentActivity gives
		// null.
		new AlertDialog.Builder(CoreManager.getInstance().getCurrentActivity())
				.setTitle("\u5065\u5eb7\u6e38\u620f\u5fe0\u544a")
				.setMessage("\u62b5\u5236\u4e0d\u826f\u6e38\u620f\uff0c\u62d2\u7edd\u76d7\u7248\u6e38\u620f\u3002\u6ce8\u610f\u81ea\u6211\u4fdd\u62a4\uff0c\u8c28\u9632\u53d7\u9a97\u4e0a\u5f53\u3002\u9002\u5ea6\u6e38\u620f\u76ca\u8111\uff0c\u6c89\u8ff7\u6e38\u620f\u4f24\u8eab\u3002\u5408\u7406\u5b89\u6392\u65f6\u95f4\uff0c\u4eab\u53d7\u5065\u5eb7\u751f\u6d3b\u3002")
				.setPositiveButton("\u786e\u5b9a", null)
				.show();
	}
}
