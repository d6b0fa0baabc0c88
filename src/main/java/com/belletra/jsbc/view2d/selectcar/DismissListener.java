/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	DismissListener(SelectCar car) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
