/*
 * Stand-in for processing.core.PImage of Processing for Android (see PApplet): an image held in a
 * Bitmap, with only the members that Yacpg uses.
 */
package processing.core;

import android.graphics.Bitmap;

public class PImage {

	public int width, height;
	Bitmap bitmap;

	PImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	/** Scales the image to w by h pixels. */
	public void resize(int w, int h) {
		bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		width = w;
		height = h;
	}
}
