/*
 * Reads store.propIndex at click time, so the prop paid for is the one reached with the arrows,
 * not the one first opened.
 */
package com.belletra.jsbc.view2d.store;

import android.content.DialogInterface;

/**
 * The buy dialog's positive button: pays for the prop it shows.
 */
final class PropBuyListener implements DialogInterface.OnClickListener {
	final Store store;

	PropBuyListener(Store store) {
		this.store = store;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		store.pay(Store.PROPS[store.propIndex]);
	}
}
