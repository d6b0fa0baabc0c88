/*
 * Passes a try-button click to the builder's listener as BUTTON_POSITIVE, then dismisses the
 * dialog, so the listener runs while the dialog is still showing.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

final class TryCarTryClickListener implements View.OnClickListener {
	
	final TryCarDialogBuilder builder;

	private final TryCarDialog dialog;

	TryCarTryClickListener(final TryCarDialogBuilder builder, final TryCarDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		this.builder.tryListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
		this.dialog.dismiss();
	}
}
