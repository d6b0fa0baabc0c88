/*
 * Carries a car index into the refresh that follows a purchase: it hides the locks of owned cars,
 * redraws the coins, then reports the index again.
 */
package com.belletra.jsbc.view2d.selectcar;

/**
 * Runs on the UI thread after a car was bought: unlocks it and shows the new money.
 */
final class CarUnlockedTask implements Runnable {
	final SelectCar car;
	private final int index;

	CarUnlockedTask(SelectCar car, int index) {
		this.car = car;
		this.index = index;
	}

	@Override
	public final void run() {
		SelectCar.hideOwnedCarLocks(car);
		car.showMoney();
		car.onCarIndexChanged(index);
	}
}
