/*
 * Closes the dialog it is attached to when any of its buttons is pressed; SelectMap uses it for
 * the gold race entry dialog.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final SelectMap map;
	
	DismissDialogListener(SelectMap map) {
		this.map = map;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

}
