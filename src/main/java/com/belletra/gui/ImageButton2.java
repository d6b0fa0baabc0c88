/*
 * An image button that sizes itself through ImageView2's scaling helpers and plays a press
 * animation on touch-up. The click listener is kept in a field and called only when that animation
 * starts, through ButtonAnimationListener and ClickRunnable.
 */
package com.belletra.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.prirelio.wildCarMain.R;

public class ImageButton2 extends ImageButton
{
	private Animation clickAnimation;
	private ImageView.ScaleType scaleType;
	View.OnClickListener clickListener;

	public ImageButton2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Saved at construction because fitImage switches the view to MATRIX scaling, so later
		// reads would lose the XML scale type.
		this.scaleType = getScaleType();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = ImageView2.measureWidth(this);
		int height = ImageView2.measureHeight(this);

		ImageView2.fitImage(this, width, height, scaleType);
		setMeasuredDimension(width, height);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// A new animation and listener are created on every ACTION_UP.
			clickAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.button_press);
			startAnimation(clickAnimation);
			clickAnimation.setAnimationListener(new ButtonAnimationListener(this));
			break;
		}
		return super.onTouchEvent(event);
	}

	// the click is delivered once the press animation starts
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// Super is not called, so View itself holds no listener, and the click is delivered only
		// through the press animation path. Passing null stops clicks.
		this.clickListener = l;
	}
}
