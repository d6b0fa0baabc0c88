/*
 * Calls the builder's positive listener with BUTTON_POSITIVE, then dismisses. The field is read at
 * click time, so a listener replaced after build is the one that runs.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

final class StoreBuyPropPositiveListener implements View.OnClickListener {
	
	final StoreBuyPropDialogBuilder builder;

	private final StoreBuyPropDialog dialog;

	StoreBuyPropPositiveListener(final StoreBuyPropDialogBuilder builder, final StoreBuyPropDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
		this.dialog.dismiss();
	}
}
