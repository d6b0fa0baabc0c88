/*
 * A Dialog in the mydialog style that ignores outside touches but, unlike MyDialog, still closes
 * on Back.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

import com.prirelio.wildCarMain.R;

public final class SimpleDialog extends Dialog {

	public SimpleDialog(final Context context) {
		super(context, R.style.mydialog);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}
}
