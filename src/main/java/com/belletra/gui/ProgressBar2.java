/*
 * Rescales the progress bar's own measured size with ViewScaler, e.g. 100 px at density 3 on a
 * 1920 px-wide screen becomes 120 px wide.
 */
package com.belletra.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBar2 extends ProgressBar
{
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int newWidth = ViewScaler.scaleWidth(getContext(), width);
        int height = getMeasuredHeight();
        int newHeight = ViewScaler.scaleHeight(getContext(), height);
        setMeasuredDimension(newWidth, newHeight);
    }

    public ProgressBar2(Context context, AttributeSet attrs)
    {
    	super(context, attrs);
    }
}
