/*
 * A Dialog in the fullscreen style that neither Back nor an outside touch can close. It closes
 * only when code calls dismiss.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

import com.prirelio.wildCarMain.R;

public final class FullscreenDialog extends Dialog {

	public FullscreenDialog(final Context context) {
		super(context, R.style.fullscreen_dialog);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}
}
