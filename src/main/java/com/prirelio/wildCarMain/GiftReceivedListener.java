/*
 * Click handler for the timed login-gift dialog built in MainActivity; it only shows a short
 * confirmation toast and does not dismiss the dialog itself.
 */
package com.prirelio.wildCarMain;

import android.content.DialogInterface;
import android.widget.Toast;

final class GiftReceivedListener implements DialogInterface.OnClickListener{
	final MainActivity activity;
	GiftReceivedListener(MainActivity activity){this.activity = activity;}
	@Override
	public final void onClick(final DialogInterface dialog, final int which){
		Toast.makeText(activity.getApplicationContext(), "Receive success !", Toast.LENGTH_SHORT).show();
	}
}
