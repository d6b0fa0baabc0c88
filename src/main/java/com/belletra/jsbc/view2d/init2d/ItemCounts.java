/*
 * A plain mutable holder of four int counts, each read and written through its own getter and
 * setter with no checks; PlayerDataManager.spareList is declared as a list of these.
 */
package com.belletra.jsbc.view2d.init2d;

public final class ItemCounts {
	private int first;
	private int second;
	private int third;
	private int fourth;

	public final int getFirst() {
		return first;
	}

	public final void setFirst(int first) {
		this.first = first;
	}

	public final int getSecond() {
		return second;
	}

	public final void setSecond(int second) {
		this.second = second;
	}

	public final int getThird() {
		return third;
	}

	public final void setThird(int third) {
		this.third = third;
	}

	public final int getFourth() {
		return fourth;
	}

	public final void setFourth(int fourth) {
		this.fourth = fourth;
	}
}
