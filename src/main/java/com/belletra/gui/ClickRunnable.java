/*
 * Runs the button's stored click listener, passing the button as the clicked view.
 */
package com.belletra.gui;

final class ClickRunnable implements Runnable {
	final ButtonAnimationListener listener;
    ClickRunnable(ButtonAnimationListener listener) {
    	this.listener = listener;
    }

    public final void run() {
        listener.button.clickListener.onClick(listener.button);
    }
}
