/*
 * Shows a short success toast on the UI thread, then returns from the upgrade screen to car
 * selection.
 */
package com.belletra.jsbc.view2d.streng;

import android.widget.Toast;

/**
 * 强化成功。
 */
final class StrengthenSuccessRunnable implements Runnable {
	final CarStreng ownerActivity;

	StrengthenSuccessRunnable(CarStreng ownerActivity) {
		this.ownerActivity = ownerActivity;
	}

	@Override
	public final void run() {
		Toast.makeText(ownerActivity, "Strengthening success !",
				Toast.LENGTH_SHORT).show();
		ownerActivity.back(null);
	}
}
