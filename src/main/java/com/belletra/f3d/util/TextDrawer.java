/*
 * Keeps one shared text renderer that draws into the frame buffer given at first initialization.
 * The paint is bold and anti-aliased, with a size scaled by screen density. initialize must run
 * before getInstance, which throws otherwise. destroy drops the instance so the next initialize
 * builds a new one.
 */
package com.belletra.f3d.util;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.belletra.f3d.animation.TextRenderer;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.platform.PlatformAdapter;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

public final class TextDrawer
{
	private static TextDrawer instance;
	private TextRenderer textRenderer;
	private FrameBuffer frameBuffer;

	private TextDrawer(FrameBuffer frameBuffer)
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
		// 16 units at density 1.5 is the base size, so density 3 gives a 32 px text size.
		float sizeScale = PlatformAdapter.getInstance().getDensity() * 16 / 1.5f;
		Logger.log("gold", "text size: " + sizeScale);
		paint.setTextSize(sizeScale);
		this.frameBuffer = frameBuffer;
		this.textRenderer = new TextRenderer(paint);
	}

	public static void destroy()
	{
		instance = null;
	}

	public static void initialize(FrameBuffer frameBuffer)
	{
		// A second call while an instance exists is ignored, even with a different frame buffer.
		if (instance == null) {
			instance = new TextDrawer(frameBuffer);
		}
	}

	public static TextDrawer getInstance()
	{
		if (instance == null) {
			throw new RuntimeException("Should call TextDrawer.createSingleton() first!");
		}
		return instance;
	}

	public final void drawText(CharSequence text, int x, int y, RGBColor color)
	{
		Debug2.checkNotNull(frameBuffer);
		Debug2.checkNotNull(textRenderer);
		textRenderer.draw(frameBuffer, text, x, y, color);
	}
}
