/*
 * Builds a SimpleDialog from a freshly inflated notice layout on each build call. If a listener
 * was set beforehand, build wires the negative button to it through MapGoldNegativeClickListener.
 * SimpleDialog can still be closed with Back, and that path does not run the listener.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.prirelio.wildCarMain.R;

public final class MapGoldDisentryDialogBuilder {
	
	/**
	 * Package-private so that the click relay can read it when the button is pressed.
	 */
	DialogInterface.OnClickListener clickListener;
	private Context context;

	public MapGoldDisentryDialogBuilder(final Context context) {
		this.context = context;
	}

	public final SimpleDialog build() {
		final SimpleDialog dialog = new SimpleDialog(this.context);
		
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.dialog_map_gold__disentry_notive, null);
		
		if (null != this.clickListener) {
			final View button = view.findViewById(R.id.map_gold_disentry_notive_negative);
			button.setOnClickListener(new MapGoldNegativeClickListener(this, dialog));
		}
		dialog.setContentView(view);
		return dialog;
	}

	public final MapGoldDisentryDialogBuilder setClickListener(final DialogInterface.OnClickListener clickListener) {
		this.clickListener = clickListener;
		return this;
	}
}
