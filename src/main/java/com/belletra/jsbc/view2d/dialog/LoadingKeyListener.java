/*
 * Consumes only KEYCODE_SEARCH by returning true. Every other key returns false and goes on to the
 * dialog's normal handling.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LoadingKeyListener implements DialogInterface.OnKeyListener {
	
	/**
	 * Stored here, but onKey works from its own dialog parameter instead.
	 */
	final LoadingDialog dialog;
	
	LoadingKeyListener(final LoadingDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}
}
