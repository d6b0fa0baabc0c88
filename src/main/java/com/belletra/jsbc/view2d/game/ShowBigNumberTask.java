/*
 * Runnable that replaces a view with the FinishResultView's big number. The given view becomes
 * invisible, keeping its layout space, before showBigNumber runs.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

final class ShowBigNumberTask implements Runnable {

	private final FinishResultView controller;
	private final View view;
	
	ShowBigNumberTask(FinishResultView controller, View view) {
		this.controller = controller;
		this.view = view;
	}

	@Override
	public final void run() {
		// Posted half a second after the count ends; hides the digit row, then shows the big number.
		view.setVisibility(View.INVISIBLE);
		controller.showBigNumber();
	}

}
