/*
 * Declares one callback through which a car index reaches its listener.
 */
package com.belletra.jsbc.view2d.selectcar;

/**
 * Told by CarGallery which car a page shows once it settles.
 */
public interface CarSelectListener {

	public void onCarIndexChanged(int carIndex);

}
