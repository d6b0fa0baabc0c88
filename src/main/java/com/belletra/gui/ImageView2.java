/*
 * An image view whose size and image scaling are worked out against an 800x480 base screen at
 * density 1.5. The static helpers are shared with ImageButton2. The measure helpers turn layout
 * params into pixel sizes, and fitImage places the drawable with a scale-and-translate matrix.
 * onMeasure runs super first, uses the helpers, and replaces the measured size, ignoring the
 * parent's measure specs.
 */
package com.belletra.gui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageView2 extends ImageView
{
    /**
     * Left null by the one-argument constructor; fitImage then treats it like any type other than
     * CENTER_INSIDE or CENTER_CROP.
     */
    private ScaleType scaleType;

    public ImageView2(Context context)
    {
        super(context);
    }

    public ImageView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scaleType = getScaleType();
    }

    /**
     * Needs non-null layout params. WRAP_CONTENT takes the larger of the scaled background and
     * drawable heights. MATCH_PARENT reuses the height super measured, so super.onMeasure must run
     * first. An exact height is scaled by screen height / 480, so 100 on a 1080 px screen gives
     * 225.
     */
    public static int measureHeight(ImageView imageview)
    {
        Context context = imageview.getContext();
        int height = 0;
        ViewGroup.LayoutParams layoutparams = imageview.getLayoutParams();
        switch (layoutparams.height) {
        case ViewGroup.LayoutParams.WRAP_CONTENT:
            height = ViewScaler.measureBackgroundHeight(imageview);
            Drawable drawable = imageview.getDrawable();
            if (drawable != null) {
                int intrinsicHeight = drawable.getIntrinsicHeight();
                height = Math.max(height, ViewScaler.scaleHeight(imageview.getContext(), intrinsicHeight));
            }
            break;

        case ViewGroup.LayoutParams.MATCH_PARENT:
            height = imageview.getMeasuredHeight();
            break;

        default:
            float layoutHeight = layoutparams.height;
            height = (int)(layoutHeight * ViewScaler.getHeightScale(context));
            break;
        }
        // A wrap view with neither background nor drawable gets -1 from the background helper,
        // clamped here to 0.
        return height > 0 ? height : 0;
    }

    /**
     * Scales the drawable by the density-adjusted screen ratios, then centers it in width x
     * height. CENTER_INSIDE uses the smaller ratio on both axes and CENTER_CROP the larger,
     * keeping the aspect ratio; any other type scales each axis separately. Without a drawable
     * nothing changes.
     */
    public static void fitImage(ImageView imageview, int width, int height, ScaleType scaletype)
    {
        Drawable drawable = imageview.getDrawable();
        if (drawable != null)
        {
            float scaleX = ViewScaler.getTextSizeScale(imageview.getContext());
            float scaleY = ViewScaler.getTextSizeScaleY(imageview.getContext());
            if (scaletype == android.widget.ImageView.ScaleType.CENTER_INSIDE)
            {
                scaleY = scaleX = Math.min(scaleX, scaleY);
            } else
            if (scaletype == android.widget.ImageView.ScaleType.CENTER_CROP)
            {
                scaleY = scaleX = Math.max(scaleX, scaleY);
            }
            // From here on the view keeps MATRIX scale type, which is why callers keep the
            // original type themselves.
            imageview.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
            Matrix matrix = imageview.getImageMatrix();
            matrix.reset();
            // Half the leftover space on each side centers the image: width 200, intrinsic 100 and
            // scale 1.5 leave 50 px, so it is moved 25 px.
            float offsetX = (float)width - (float)drawable.getIntrinsicWidth() * scaleX;
            float offsetY = (float)height - (float)drawable.getIntrinsicHeight() * scaleY;
            offsetX /= 2F;
            offsetY /= 2F;
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate(offsetX, offsetY);
            imageview.setImageMatrix(matrix);
        }
    }

    /**
     * Same rules as measureHeight, but on the width axis and scaled by screen width / 800.
     */
    public static int measureWidth(ImageView imageview)
    {
        Context context = imageview.getContext();
        int width = 0;
        ViewGroup.LayoutParams layoutparams = imageview.getLayoutParams();
        switch (layoutparams.width) {
        case ViewGroup.LayoutParams.WRAP_CONTENT:
            width = ViewScaler.measureBackgroundWidth(imageview);
            Drawable drawable = imageview.getDrawable();
            if (drawable != null) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                width = Math.max(width, ViewScaler.scaleWidth(imageview.getContext(), intrinsicWidth));
            }
            break;

        case ViewGroup.LayoutParams.MATCH_PARENT:
            width = imageview.getMeasuredWidth();
            break;

        default:
            float layoutWidth = layoutparams.width;
            width = (int)(layoutWidth * ViewScaler.getWidthScale(context));
            break;
        }
        return width > 0 ? width : 0;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(this);
        int height = measureHeight(this);
        fitImage(this, width, height, scaleType);
        setMeasuredDimension(width, height);
    }
}
