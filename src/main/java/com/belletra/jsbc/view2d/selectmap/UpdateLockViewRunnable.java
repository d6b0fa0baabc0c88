/*
 * Calls updateLockOverlay on whichever thread runs it, which is the UI thread when MapPayResult
 * posts it to the window.
 */
package com.belletra.jsbc.view2d.selectmap;

final class UpdateLockViewRunnable implements Runnable {
	final SelectMap map;

	UpdateLockViewRunnable(SelectMap map) {
		this.map = map;
	}

	@Override
	public final void run() {
		map.updateLockOverlay();
	}
}
