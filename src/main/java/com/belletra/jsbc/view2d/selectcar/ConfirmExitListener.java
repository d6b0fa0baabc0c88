/*
 * Positive-button handler that closes the dialog first and then opens the store through
 * SelectCar.openStore.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.DialogInterface;

/**
 * "Not enough coins, go to the store?": yes.
 */
final class ConfirmExitListener implements DialogInterface.OnClickListener {
	final SelectCar car;

	ConfirmExitListener(SelectCar car) {
		this.car = car;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SelectCar.openStore(car);
	}
}
