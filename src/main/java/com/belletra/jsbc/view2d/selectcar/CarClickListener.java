/*
 * Per-car click handler: taps on a car owned by this id are ignored. Otherwise the position is
 * mapped through SelectCar.getCarIndex and passed to onCarClicked.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.view.View;

import com.belletra.jsbc.view2d.util.ResultDisplay;

/**
 * A tap on a car of the gallery that is not owned starts buying it.
 */
final class CarClickListener implements View.OnClickListener {
	final SelectCar car;
	private final int id;
	private final int position;

	CarClickListener(SelectCar car, int id, int position) {
		this.car = car;
		this.id = id;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Ownership is checked at click time, so a car bought after the listener was made stops
		// responding to taps.
		if (!ResultDisplay.isCarOwned(id)) {
			car.onCarClicked(SelectCar.getCarIndex(position));
		}
	}
}
