/*
 * Ties a coin purchase to one car index: the check compares the coins with that car's price, and
 * the finish deducts the price before marking the car bought.
 */
package com.belletra.jsbc.view2d.selectcar;

import com.belletra.jsbc.thridparty.PayResultChecker;
import com.belletra.jsbc.view2d.util.ResultDisplay;

/**
 * A car paid for with coins: refused when the coins do not cover its price.
 */
final class PurchaseCallback extends PayResultChecker {
	final SelectCar car;
	private final int index;

	PurchaseCallback(SelectCar car, int index) {
		this.car = car;
		this.index = index;
	}

	@Override
	public final boolean isPaySuccess() {
		return ResultDisplay.hasEnoughScore(index);
	}

	@Override
	public final void onFinished() {
		SelectCar.deductCarPrice();
		SelectCar.onCarBought(car, index);
	}
}
