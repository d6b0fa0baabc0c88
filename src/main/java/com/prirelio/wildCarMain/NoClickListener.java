/*
 * Handles "no" on MainActivity's exit dialog: it only dismisses the dialog, so the game keeps
 * running.
 */
package com.prirelio.wildCarMain;

import android.content.DialogInterface;

final class NoClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	NoClickListener(MainActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
}
