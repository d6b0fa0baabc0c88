/*
 * Callback base for one payment flow. Subclasses implement onFinished, and showMessage posts a
 * PayResultToast for a message key onto the activity's decor view so it runs on the UI thread.
 */
package com.belletra.jsbc.thridparty;

import android.app.Activity;
import android.content.Context;

import com.belletra.f3d.debug.Debug2;

public abstract class PayResult {

	/**
	 * 结果类型。
	 */
	public enum Result {
		SUCCESS,
		FAILED,
		CANCEL,
		CLICK_TOO_OFTEN;
	}

	/**
	 * 支付流程结束时调用。
	 */
	public abstract void onFinished();

	/**
	 * 在UI线程中展示支付信息。
	 * 
	 * @param context
	 *            展示信息依赖的Context，必须是Activity
	 * @param msgKey
	 *            展示信息的类型
	 */
	public void showMessage(Context context, int msgKey) {
		// The context is cast to Activity below, so any other Context type throws
		// ClassCastException.
		Debug2.checkNotNull(context);
		((Activity) context).getWindow().getDecorView()
				.post(new PayResultToast(this, msgKey, context));
	}
}
