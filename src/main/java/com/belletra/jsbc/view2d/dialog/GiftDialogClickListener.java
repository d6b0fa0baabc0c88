/*
 * Passes a get-button click to the builder's DialogInterface listener as BUTTON_NEGATIVE, then
 * dismisses the fullscreen dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

final class GiftDialogClickListener implements View.OnClickListener {
	
	final GiftDialogBuilder builder;

	private final FullscreenDialog dialog;

	GiftDialogClickListener(final GiftDialogBuilder builder, final FullscreenDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		// The listener runs before dismiss, so it still sees the dialog showing.
		this.builder.clickListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
		this.dialog.dismiss();
	}
}
