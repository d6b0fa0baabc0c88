// Stand-in for jPCT-AE's Texture (draws nothing): keeps its size and settings. The size of an
// image stream is read with BitmapFactory; no pixels are kept.
package com.threed.jpct;

import android.graphics.BitmapFactory;

import java.io.InputStream;

public class Texture {
	private static boolean defaultLowQuality, defaultMipmap;

	private final int width, height;
	private boolean lowQuality = defaultLowQuality, filtering = true, mipmap = defaultMipmap;

	public Texture(InputStream image, boolean alpha) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(image, null, o);
		width = o.outWidth;
		height = o.outHeight;
	}

	/** A plain 16 x 16 texture of one colour. */
	public Texture(RGBColor color) {
		// The colour argument is ignored in this stub and only the fixed size is kept. jPCT-AE
		// fills the texture with that colour.
		width = 16;
		height = 16;
	}

	/** Later textures start in low quality. */
	public static void a() {
		defaultLowQuality = true;
	}

	/** Later textures start with mipmaps. */
	public static void b() {
		defaultMipmap = true;
	}

	public final void enable4bpp(boolean lowQuality) {
		this.lowQuality = lowQuality;
	}

	public final void setFiltering(boolean filtering) {
		this.filtering = filtering;
	}

	public final void setMipmap(boolean mipmap) {
		this.mipmap = mipmap;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}
}
