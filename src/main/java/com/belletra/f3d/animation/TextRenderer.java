/*
 * Draws a text onto a FrameBuffer by way of an off-screen ARGB bitmap that matches the buffer's
 * size. The text is painted with the given Paint, the bitmap is PNG-encoded, and the bytes become
 * a new Texture that is handed to the buffer along with its full width and height.
 */
package com.belletra.f3d.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 在FrameBuffer上绘制文字：文字用Paint画到一层与FrameBuffer同样大小的透明图上，再把这层作为纹理贴到
 * FrameBuffer上
 */
public final class TextRenderer
{
	private final Paint paint;
	private Bitmap layer;
	private Canvas canvas;

	public TextRenderer(Paint paint)
	{
		this.paint = paint;
	}

	/**
	 * (x, y) is the left end of the text's baseline. The text takes the paint's color: RGBColor
	 * gives no channels to read.
	 */
	public final void draw(FrameBuffer fb, CharSequence text, int x, int y, RGBColor color)
	{
		// The layer and its Canvas are kept between calls and rebuilt only when the buffer's size
		// changes, for example from 800x480 to 1280x720.
		if (layer == null || layer.getWidth() != fb.getWidth() || layer.getHeight() != fb.getHeight())
		{
			layer = Bitmap.createBitmap(fb.getWidth(), fb.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(layer);
		}
		// The layer is reused, so it is cleared on every call; otherwise text from the last call
		// would still show.
		layer.eraseColor(Color.TRANSPARENT);
		canvas.drawText(text, 0, text.length(), x, y, paint);

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		layer.compress(Bitmap.CompressFormat.PNG, 100, png);
		fb.a(new Texture(new ByteArrayInputStream(png.toByteArray()), true), fb.getWidth(), fb.getHeight());
	}
}
