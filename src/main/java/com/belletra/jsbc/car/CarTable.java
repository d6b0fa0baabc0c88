/*
 * Static registry of CarInfo indexed by car type; setCars() must run before any other call,
 * getCar() hands out copies, and unlock() edits the stored entry.
 */
package com.belletra.jsbc.car;

public final class CarTable {

	private static CarInfo[] cars;

	public static CarInfo getCar(int type) {
		return new CarInfo(cars[type]);
	}

	public static void setCars(CarInfo[] cars) {
		CarTable.cars = cars;
	}

	public static void unlock(int type) {
		cars[type].unlocked = true;
	}

	public static String getName(int type) {
		return cars[type].name;
	}

	public static String getDescription(int type) {
		return cars[type].description;
	}

}
