/*
 * Reports the drag state of the track gallery to one listener and leaves all scrolling to Gallery.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The track gallery of select_map. Its cover listener hears 2 while a finger moves it and 1 when
 * the finger is lifted.
 */
public class CoverFlow extends Gallery {
	/**
	 * Null until setCoverListener is called, and until then touches reach Gallery unreported.
	 */
	private StateListener coverListener;

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCoverListener(StateListener coverListener) {
		this.coverListener = coverListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (coverListener != null) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				coverListener.onStateChanged(2);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				coverListener.onStateChanged(1);
			}
		}
		// Every event reaches Gallery, including down and cancel, which are never reported, so
		// scrolling works with or without a listener.
		return super.onTouchEvent(event);
	}
}
