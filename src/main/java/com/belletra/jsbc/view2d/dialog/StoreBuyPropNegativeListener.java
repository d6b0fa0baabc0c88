/*
 * Runs the builder's negative listener, if one is set, with BUTTON_NEGATIVE, then always
 * dismisses, so the dialog closes even without a listener.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

final class StoreBuyPropNegativeListener implements View.OnClickListener {
	
	final StoreBuyPropDialogBuilder builder;

	private final StoreBuyPropDialog dialog;

	StoreBuyPropNegativeListener(final StoreBuyPropDialogBuilder builder, final StoreBuyPropDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		if (null != this.builder.negativeListener) {
			this.builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		this.dialog.dismiss();
	}
}
