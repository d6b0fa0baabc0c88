/*
 * Positive-button handler of the redeem dialog. After three failed tries it blocks input for 30
 * minutes, tracked in the "tries" preferences. Otherwise it counts a failed try for input that is
 * not exactly 5 characters, or stores the code in enteredCode.
 */
package com.belletra.jsbc.redeem;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.reflect.Field;

final class RedeemClickListener implements DialogInterface.OnClickListener {

	private final EditText codeInput;
	final RedeemDialog dialog;

	RedeemClickListener(RedeemDialog dialog, EditText codeInput) {
		this.dialog = dialog;
		this.codeInput = codeInput;
	}

	public final void onClick(DialogInterface dialog, int which) {
		boolean linkRedeemApp = true;
		if (!this.dialog.locked) {
			if (this.dialog.getTryTimes() >= 3) {
				long time = this.dialog.activity
						.getSharedPreferences("tries", 0).getLong("LastTryTime",
								-1L);
				long time2 = System.currentTimeMillis();
				// A negative LastTryTime means no lockout start has been recorded yet, so the
				// first blocked click stamps the current time.
				if (time < 0L) {
					time = System.currentTimeMillis();
					this.dialog.activity
							.getSharedPreferences("tries", 0).edit()
							.putLong("LastTryTime", time).commit();
				}
				// 1800000 ms is 30 minutes. With three tries stamped at T, a click after T +
				// 1800000 resets the count to 0 and the stamp to -1, then falls through to
				// checking the code.
				if (time2 - time > 1800000L) {
					this.dialog.saveTryTimes(0);
					this.dialog.activity
							.getSharedPreferences("tries", 0).edit()
							.putLong("LastTryTime", -1L).commit();
				} else {
					Toast.makeText(this.dialog.activity, "连续输入错误3次, 30分钟后再试!",
							0).show();
					try {
						// Restoring mShowing lets this click close the dialog; clearing shown lets
						// show() build a new one.
						Field filed = dialog.getClass().getSuperclass()
								.getDeclaredField("mShowing");
						filed.setAccessible(true);
						filed.set(dialog, true);
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					this.dialog.shown = false;
					linkRedeemApp = false;
				}
			}
		} else {
			linkRedeemApp = false;
		}
		if (linkRedeemApp) {
			// with mShowing cleared the button click does not dismiss the dialog
			try {
				Field filed = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				filed.setAccessible(true);
				filed.set(dialog, false);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			String code = this.codeInput.getText().toString();
			if (code.length() != 5) {
				Toast.makeText(this.dialog.activity, "兑换码无效, 请重新输入兑换码.", 0)
						.show();
				int dt = this.dialog.getTryTimes();
				// Only wrong-length codes count as failed tries; a 5-character code is just
				// stored.
				this.dialog.saveTryTimes(dt + 1);
			} else {
				this.dialog.enteredCode = code;
			}
		}
	}
}
