/*
 * Builds and shows a non-cancelable redeem-code dialog for an activity and keeps its failed-try
 * count in the private "tries" preferences. show() does nothing while shown is true; the listeners
 * read activity, locked and the try count, and write shown and enteredCode.
 */
package com.belletra.jsbc.redeem;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.prirelio.wildCarMain.R;

public final class RedeemDialog {

	private static int STATE_NONE = 0;
	private static int STATE_ONE = 1;
	private static int STATE_TWO = 2;

	Activity activity;
	/**
	 * When true, a redeem click does nothing in RedeemClickListener.
	 */
	protected boolean locked = false;
	protected AlertDialog dialog;
	boolean shown;
	private final int codeLength = 5;
	private String packageSuffix = null;
	String enteredCode = null;

	public RedeemDialog(Activity activity) {
		this.activity = activity;

		String pname = this.activity.getPackageName();
		int idx = pname.lastIndexOf('.');
		if (idx >= 0) {
			packageSuffix = pname.substring(idx + 1);
		}
	}

	final void saveTryTimes(int times) {
		activity.getSharedPreferences("tries", Activity.MODE_PRIVATE).edit()
				.putInt("TryTimes", times).commit();
	}

	final int getTryTimes() {
		return activity.getSharedPreferences("tries", Activity.MODE_PRIVATE)
				.getInt("TryTimes", 0);
	}

	public final void show() {
		if (!shown) {
			shown = true;
			EditText et = new EditText(activity);
			et.setSingleLine();
			// The key listener limits typed input to ASCII letters and digits.
			et.setKeyListener(new RedeemKeyListener(this));
			dialog = new AlertDialog.Builder(activity)
					.setTitle("奖品兑换")
					.setMessage(
							"请输入您获得的"
									+ activity.getResources().getString(
											R.string.app_name) + "游戏兑换码, 兑换奖品")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(et)
					.setPositiveButton("兑换",
							new RedeemClickListener(this, et))
					.setNegativeButton("取消", new CancelClickListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(false);
			// Neither back nor an outside touch closes it, so only the buttons end it.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

}
