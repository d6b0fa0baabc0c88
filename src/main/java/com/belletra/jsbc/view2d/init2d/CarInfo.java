/*
 * Holds one car's record as loadCarList fills it from record/car.xml. Id, max speed, acceleration,
 * control and price are the parsed integers. Img and name hold drawable resource ids found by
 * name, so either is 0 when no drawable has that name.
 */
package com.belletra.jsbc.view2d.init2d;

public final class CarInfo {

	private int id;
	private int img;
	private int name;
	private int maxSpeed;
	private int acceleration;
	private int control;
	private int price;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getImg() {
		return img;
	}

	public final void setImg(int img) {
		this.img = img;
	}

	public final int getName() {
		return name;
	}

	public final void setName(int name) {
		this.name = name;
	}

	public final int getMaxSpeed() {
		return maxSpeed;
	}

	public final void setMaxSpeed(int maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public final int getAcceleration() {
		return acceleration;
	}

	public final void setAcceleration(int acceleration) {
		this.acceleration = acceleration;
	}

	public final int getControl() {
		return control;
	}

	public final void setControl(int control) {
		this.control = control;
	}

	public final int getPrice() {
		return price;
	}

	public final void setPrice(int price) {
		this.price = price;
	}
}
