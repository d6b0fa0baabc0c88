package com.belletra.f3d.component;

/**
 * getId identifies an implementer; update advances it by one step and takes no time value.
 */
public interface Updatable {
	int getId();

	void update();
}
