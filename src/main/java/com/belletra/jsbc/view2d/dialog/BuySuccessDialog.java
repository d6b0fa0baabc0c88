/*
 * Shows a one-button alert that confirms a purchase. The OK button closes it through
 * DismissClickListener.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.AlertDialog;
import android.content.Context;

public final class BuySuccessDialog {

	public static void showBuySuccess(final Context context) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(" buy success");
		dialog.setPositiveButton("OK", new DismissClickListener());
		dialog.create().show();
	}
}
