/*
 * A non-cancelable dialog in the loading style. Its key listener consumes the search key, so that
 * key has no effect while the dialog shows.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

import com.prirelio.wildCarMain.R;

public final class LoadingDialog extends Dialog {

	public LoadingDialog(final Context context) {
		super(context, R.style.loding);
		setCancelable(false);
		setOnKeyListener(new LoadingKeyListener(this));
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}

}
