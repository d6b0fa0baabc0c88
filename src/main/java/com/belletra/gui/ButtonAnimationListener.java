/*
 * Triggers the stored click listener when a button's press animation starts.
 */
package com.belletra.gui;

import android.view.animation.Animation;

final class ButtonAnimationListener implements Animation.AnimationListener {

	final ImageButton2 button;

    ButtonAnimationListener(ImageButton2 button) {
		this.button = button;
	}

	public final void onAnimationEnd(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        if(button.clickListener != null)
        {
            // Posting queues the click on the view's message queue, so it runs after the current
            // animation callback returns.
            button.post(new ClickRunnable(this));
        }
    }
}
