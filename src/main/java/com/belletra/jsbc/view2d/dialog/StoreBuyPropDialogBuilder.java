/*
 * Builds the store purchase dialog on a layout inflated once in the constructor. build sets the
 * title background, attaches the left and right View handlers when present, and wraps the positive
 * and negative DialogInterface listeners in relays that dismiss the dialog after running them.
 * Every build reuses the same view, so call it once per builder.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.prirelio.wildCarMain.R;

public final class StoreBuyPropDialogBuilder {
	
	public View view;
	
	/**
	 * Package-private so that the relays can read them at click time. This class has no setter for
	 * negativeListener, so it is set only by direct field access from within the package.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private Context context;
	private int backgroundRes;
	private View.OnClickListener leftListener;
	private View.OnClickListener rightListener;
	
	public StoreBuyPropDialogBuilder(final Context context, final int backgroundRes) {
		this.context = context;
		this.backgroundRes = backgroundRes;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = inflater.inflate(R.layout.dialog_store_buy_prop, null);
	}

	public final StoreBuyPropDialog build() {
		final StoreBuyPropDialog dialog = new StoreBuyPropDialog(this.context);
		final View title = this.view.findViewById(R.id.store_title);
		// backgroundRes must be a valid drawable ID; passing 0 to setBackgroundResource removes
		// the background.
		title.setBackgroundResource(this.backgroundRes);
		if (null != this.leftListener) {
			this.view.findViewById(R.id.store_dialog_left).setOnClickListener(this.leftListener);
		}
		if (null != this.rightListener) {
			this.view.findViewById(R.id.store_dialog_right).setOnClickListener(this.rightListener);
		}
		// The positive button is wired only if a listener was set before build, so without one,
		// pressing it does nothing and does not close the dialog.
		if (null != this.positiveListener) {
			final View button = this.view.findViewById(R.id.store_positiveButton);
			button.setOnClickListener(new StoreBuyPropPositiveListener(this, dialog));
		}
		// Attached unconditionally, so pressing this button dismisses the dialog even when
		// negativeListener is null.
		this.view.findViewById(R.id.store_negativeButton).setOnClickListener(new StoreBuyPropNegativeListener(this, dialog));
		dialog.setContentView(this.view);
		return dialog;
	}

	public final StoreBuyPropDialogBuilder setPositiveListener(final DialogInterface.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
		return this;
	}

	/**
	 * The left and right handlers receive raw View clicks and do not dismiss the dialog.
	 */
	public final StoreBuyPropDialogBuilder setLeftListener(final View.OnClickListener leftListener) {
		this.leftListener = leftListener;
		return this;
	}

	public final StoreBuyPropDialogBuilder setRightListener(final View.OnClickListener rightListener) {
		this.rightListener = rightListener;
		return this;
	}
}
