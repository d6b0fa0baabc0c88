/*
 * A Dialog in the mydialog style that ignores Back and outside touches, so dismiss is the only way
 * to close it.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

import com.prirelio.wildCarMain.R;

public final class MyDialog extends Dialog {

	public MyDialog(final Context context) {
		super(context, R.style.mydialog);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}

}
