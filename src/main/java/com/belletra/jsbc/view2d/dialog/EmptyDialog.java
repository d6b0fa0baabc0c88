/*
 * A Dialog in the default style whose dismiss only calls the base version. Its protected
 * constructor limits creation to this package.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

public final class EmptyDialog extends Dialog {

	protected EmptyDialog(Context context) {
		super(context);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}
}
