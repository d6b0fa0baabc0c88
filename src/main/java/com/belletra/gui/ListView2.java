/*
 * A list view whose measured size is its layout-param size scaled to the screen, and which can
 * refuse touch events.
 */
package com.belletra.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListView2 extends ListView {
	private boolean touchEnabled = true;

    public ListView2(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	// Expects exact pixel sizes in the layout params, because MATCH_PARENT and WRAP_CONTENT
    	// are negative constants and would be multiplied as plain numbers.
    	int width = getLayoutParams().width;
    	int height = getLayoutParams().height;
    	int newWidth = (int) (width * ViewScaler.getWidthScale(getContext()));
    	int newHeight = (int) (height * ViewScaler.getHeightScale(getContext()));
    	setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// Returning false without calling super means the list neither scrolls nor selects items.
    	if (!touchEnabled) {
    		return false;
    	}

    	return super.onTouchEvent(ev);
    }
}
