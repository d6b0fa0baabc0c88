/*
 * A click handler that dismisses whichever dialog sent the click, whatever button was pressed.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
