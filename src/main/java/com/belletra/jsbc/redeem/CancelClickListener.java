package com.belletra.jsbc.redeem;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final RedeemDialog dialog;

	CancelClickListener(RedeemDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Restores mShowing so the dialog closes even if an earlier redeem click cleared it, and
	 * clears shown so show() can run again.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		try {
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
	}

}
