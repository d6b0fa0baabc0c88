package com.belletra.gui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scales sizes designed for an 800x480 screen at density 1.5 to the current display, using the
 * live display metrics, which change with orientation. The scale* and getTextSizeScale* methods
 * also undo the density difference, while the get*Scale methods use the screen ratio alone.
 */
public final class ViewScaler {
	private static final float BASE_SCREEN_WIDTH = 800;
	private static final float BASE_SCREEN_HEIGHT = 480;
	private static final float BASE_DENSITY = 1.5F;

	public static float getWidthScale(Context context) {
		return (float) getScreenWidth(context) / BASE_SCREEN_WIDTH;
	}// function.getWidthScale()

	public static int scaleWidth(Context context, int width) {
		// Design pixels are converted by 1.5 / density and then by the width ratio: width 100 at
		// density 3 on a 1920 px screen gives 0.5 * 100 * 2.4 = 120.
		float dpRate = BASE_DENSITY / context.getResources().getDisplayMetrics().density;
		return (int) (dpRate * width * getScreenWidth(context) / BASE_SCREEN_WIDTH);
	}// function.scaleWidth()

    public static int measureBackgroundWidth(View view) {
    	Context context = view.getContext();
    	Drawable background = view.getBackground();
    	// -1 means no background; callers that take a max with the drawable size ignore it.
    	return (background != null) ? scaleWidth(context, background.getIntrinsicWidth()) : -1;
    }// function.measureBackgroundWidth()

	public static void scaleMargins(Context context, ViewGroup.MarginLayoutParams marginParams) {
		float scaleX = getWidthScale(context);
		float scaleY = getHeightScale(context);
		// Compound assignment truncates back to int, so a 10 px margin with ratio 2.4 becomes 24.
		marginParams.leftMargin *= scaleX;
		marginParams.rightMargin *= scaleX;
		marginParams.topMargin *= scaleY;
		marginParams.bottomMargin *= scaleY;
	}

	public static float getTextSizeScale(Context context) {
		float pixDensity = context.getResources().getDisplayMetrics().density;
		float sizeScale = getWidthScale(context);
		return BASE_DENSITY * sizeScale / pixDensity;
	}// function.getTextSizeScale()

	public static float getTextSizeScaleY(Context context) {
		float pixDensity = context.getResources().getDisplayMetrics().density;
		float sizeScale = getHeightScale(context);
		return BASE_DENSITY * sizeScale / pixDensity;
	}

	private static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
	}// function.getScreenWidth()

	public static int scaleHeight(Context context, int height) {
		float dpRate = BASE_DENSITY / context.getResources().getDisplayMetrics().density;
		// Truncates to int before the integer multiply and divide, so each step rounds down:
		// height 101 at density 3 on a 1080 px-tall screen gives 50 * 1080 / 480 = 112.
		return (int) (dpRate * height) * getScreenHeight(context) / 480;
	}// function.scaleHeight()

	public static int measureBackgroundHeight(View view) {
		Context context = view.getContext();
		Drawable background = view.getBackground();
		return (background != null) ? scaleHeight(context, background.getIntrinsicHeight()) : -1;
	}// function.measureBackgroundHeight()

	public static float getHeightScale(Context context) {
		return (float)getScreenHeight(context) / BASE_SCREEN_HEIGHT;
	}// function.getHeightScale()

	public static int measureViewWidth(View view) {
		Context context = view.getContext();
		int width = view.getMeasuredWidth();
		int lpw = view.getLayoutParams().width;
		// Only exact sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative and keep the
		// already measured width.
		if (lpw >= 0) {
			width = (int)((float)lpw * getWidthScale(context));
		}

		return width;
	}// function.measureViewWidth()

	public static int measureViewHeight(View view) {
		Context context = view.getContext();
		int height = view.getMeasuredHeight();
		int lph = view.getLayoutParams().height;
		if (lph >= 0) {
			height = (int)(lph * getHeightScale(context));
		}

		return height;
	}// function.measureViewHeight()

	private static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
	}
}
