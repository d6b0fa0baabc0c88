/*
 * Moves the store's prop selection by a fixed step. With seven props, a step of 6 lands one place
 * back, for example from 0 to 6.
 */
package com.belletra.jsbc.view2d.store;

import android.view.View;

/**
 * The buy dialog's arrows: the next prop, or the one before (step PROPS.length - 1).
 */
final class PropTurnListener implements View.OnClickListener {
	final Store store;
	private final int step;

	PropTurnListener(Store store, int step) {
		this.store = store;
		this.step = step;
	}

	@Override
	public final void onClick(View v) {
		store.turnProp(step);
	}
}
