/*
 * Lays the children side by side, each as wide as the gallery, and scrolls between them. The
 * intercept step starts a drag once the finger moves past the touch slop, and onTouchEvent then
 * follows the finger. On release the scroll offset is rounded to a page, and snapToPage animates
 * there with a Scroller. computeScroll applies the Scroller each frame, and onLayout jumps to the
 * current page only when no animation is running.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.belletra.jsbc.view2d.init2d.PlayerData;

/**
 * Horizontal pager of the cars, one child a page. A drag snaps to the nearest page; the listener
 * hears of a settled page that is not the selected car (PlayerData.carIndex).
 */
public final class CarGallery extends ViewGroup {
	private final Scroller scroller;
	private final int touchSlop;
	private CarSelectListener listener;
	private int page;
	private float downX;
	private float lastX;

	public CarGallery(Context context, int page) {
		super(context);
		this.page = page;
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public final void setPageListener(CarSelectListener listener) {
		this.listener = listener;
	}

	public final void snapToPage(int page) {
		// Clamped to a valid page: 7 with 5 children becomes 4, and with no children the max gives
		// 0.
		this.page = Math.max(0, Math.min(page, getChildCount() - 1));
		scroller.startScroll(getScrollX(), 0, this.page * getWidth() - getScrollX(), 0);
		invalidate();
		// The listener hears about every settle, even a return to the same page, unless that page
		// equals PlayerData.carIndex.
		if (listener != null && this.page != PlayerData.carIndex) {
			listener.onCarIndexChanged(this.page);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child is forced to the gallery's width but keeps the parent's height spec; the
			// tallest child sets the height.
			child.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (scroller.isFinished()) {
			// Skipped while an animation runs, so a relayout does not cut a snap short.
			scrollTo(page * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = event.getX();
		}
		// Only a move wider than touchSlop takes over the gesture, so taps still reach a car's
		// click listener.
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left (x falling) scrolls right; lastX is updated so each move adds
			// only its own change.
			scrollBy((int) (lastX - event.getX()), 0);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With width 480 and scrollX 750, 750/480 ≈ 1.56 rounds to page 2. A width of 0 keeps
			// the current page instead of dividing by zero.
			snapToPage(getWidth() == 0 ? page : Math.round((float) getScrollX() / getWidth()));
			break;
		}
		return true;
	}
}
