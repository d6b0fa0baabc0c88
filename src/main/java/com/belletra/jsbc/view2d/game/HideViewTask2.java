package com.belletra.jsbc.view2d.game;

import android.view.View;

final class HideViewTask2 implements Runnable {

	private final FinishResultView controller;
	private final View view;
	
	HideViewTask2(FinishResultView controller, View view) {
		this.controller = controller;
		this.view = view;
	}

	@Override
	public final void run() {
		// An interrupt only ends the half-second wait early; the view is still hidden and the
		// big number shown afterwards.
		try {
			Thread.sleep(500L);
		} catch (InterruptedException _ex) { }
		
		view.setVisibility(View.INVISIBLE);
		controller.showBigNumber();
	}

}
