/*
 * Builds a reward dialog that lists up to three item counts read from a map, showing each row only
 * when its count is nonzero. The map must hold Integer values under item1, item2 and item3. If a
 * listener was set before build, the get button runs it through GiftDialogClickListener, which
 * then dismisses the dialog. Each build inflates a fresh layout.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirelio.wildCarMain.R;
import com.belletra.jsbc.view2d.util.ResultDisplay;

import java.util.HashMap;

public final class GiftDialogBuilder {
	
	private Context context;
	private View view;
	
	/**
	 * Package-private so that GiftDialogClickListener can read it when the button is clicked.
	 */
	DialogInterface.OnClickListener clickListener;
	HashMap items;

	public GiftDialogBuilder(final Context context, final HashMap items) {
		this.context = context;
		this.items = items;
	}

	public final FullscreenDialog build() { // 奖励对话框不能取消
		final FullscreenDialog dialog = new FullscreenDialog(this.context);
		
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = inflater.inflate(R.layout.dialog_nromal_gift, null);
		// Unboxing throws NullPointerException for a missing key and ClassCastException for a
		// value that is not an Integer.
		final int speedUps = (Integer) this.items.get("item1");
		final int missiles = (Integer) this.items.get("item2");
		int mines = (Integer) this.items.get("item3");
		// Zero hides a row and any other value shows it. For example, speedUps 0, missiles 2 and mines 3
		// show only rows two and three.
		if (speedUps != 0) {
			this.view.findViewById(R.id.gift_item1).setVisibility(View.VISIBLE);
			final ViewGroup vg = (ViewGroup) this.view.findViewById(R.id.gift_item1_num);
			ResultDisplay.showNumber(vg, this.context, speedUps, 1);
		} else {
			this.view.findViewById(R.id.gift_item1).setVisibility(View.GONE);
		}
		if (missiles != 0) {
			this.view.findViewById(R.id.gift_item2).setVisibility(View.VISIBLE);
			final ViewGroup vg = (ViewGroup) this.view.findViewById(R.id.gift_item2_num);
			ResultDisplay.showNumber(vg, this.context, missiles, 1);
		} else {
			this.view.findViewById(R.id.gift_item2).setVisibility(View.GONE);
		}
		if (mines != 0) {
			this.view.findViewById(R.id.gift_item3).setVisibility(View.VISIBLE);
			final ViewGroup vg = (ViewGroup) this.view.findViewById(R.id.gift_item3_num);
			ResultDisplay.showNumber(vg, this.context, mines, 1);
		} else {
			this.view.findViewById(R.id.gift_item3).setVisibility(View.GONE);
		}
		dialog.setContentView(this.view);
		// Without a listener the get button has no handler, and FullscreenDialog cannot be
		// cancelled, so only code calling dismiss can close the dialog.
		if (null != this.clickListener) {
			final View button = this.view.findViewById(R.id.gift_dialog_get);
			button.setOnClickListener(new GiftDialogClickListener(this, dialog));
		}
		return dialog;
	}

	/**
	 * The relay reads this field at click time, so replacing the listener after build takes
	 * effect. A listener first set after build is never attached.
	 */
	public final GiftDialogBuilder setClickListener(final DialogInterface.OnClickListener clickListener) {
		this.clickListener = clickListener;
		return this;
	}
}
