/*
 * Passes a negative-button click to the builder's listener as BUTTON_NEGATIVE, then dismisses the
 * dialog. The listener is read at click time, so a later setClickListener replaces it.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

final class MapGoldNegativeClickListener implements View.OnClickListener {
	
	final MapGoldDisentryDialogBuilder builder;

	private final SimpleDialog dialog;

	MapGoldNegativeClickListener(final MapGoldDisentryDialogBuilder builder, final SimpleDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		this.builder.clickListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
		this.dialog.dismiss();
	}
}
