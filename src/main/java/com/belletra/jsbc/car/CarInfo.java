/*
 * Plain holder of one car's tuning and display values; the copy constructor lets callers change a
 * car's stats without touching the table entry it came from.
 */
package com.belletra.jsbc.car;

import com.threed.jpct.SimpleVector;

public final class CarInfo {

	public float acceleration;
	public float maxSpeed;
	public SimpleVector offset;
	public float turnRate;
	public boolean unlocked;

	public String name;
	public String description;
	public float power;
	public float grip;
	public float brake;
	public float handling;

	public CarInfo(CarInfo info) {
		this.acceleration = info.acceleration;
		this.maxSpeed = info.maxSpeed;
		// Only the reference is copied, so the copy and the source share one SimpleVector, and
		// mutating its components shows in both.
		this.offset = info.offset;
		this.turnRate = info.turnRate;
		this.unlocked = info.unlocked;
		this.name = info.name;
		this.description = info.description;
		this.power = info.power;
		this.grip = info.grip;
		this.brake = info.brake;
		this.handling = info.handling;
	}

	public CarInfo(String name, String description, float acceleration, float maxSpeed, float turnRate,
			SimpleVector offset, float power, float grip, float brake, float handling) {
		this.acceleration = acceleration;
		this.maxSpeed = maxSpeed;
		this.offset = offset;
		this.turnRate = turnRate;
		// New cars start locked; CarTable.unlock() sets the flag on the stored entry.
		this.unlocked = false;

		this.name = name;
		this.description = description;
		this.power = power;
		this.grip = grip;
		this.brake = brake;
		this.handling = handling;
	}
}
