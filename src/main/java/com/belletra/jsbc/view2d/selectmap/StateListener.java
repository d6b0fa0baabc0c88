/*
 * Callback for gallery state changes. SelectMap hides its overlay on 2 and shows it on 1.
 */
package com.belletra.jsbc.view2d.selectmap;

public interface StateListener {

	public void onStateChanged(int state);
	
}
