/*
 * Payment callback that, once the purchase finishes, passes the screen and the gallery index it
 * was built with to SelectCar.onCarBought.
 */
package com.belletra.jsbc.view2d.selectcar;

import com.belletra.jsbc.thridparty.PayResult;

/**
 * A car paid for with real money.
 */
final class BuyResultCallback extends PayResult {
	final SelectCar car;
	private final int index;

	BuyResultCallback(SelectCar car, int index) {
		this.car = car;
		this.index = index;
	}

	@Override
	public final void onFinished() {
		SelectCar.onCarBought(car, index);
	}
}
