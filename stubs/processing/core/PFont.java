/*
 * Stand-in for processing.core.PFont of Processing for Android (see PApplet): a typeface at a size.
 */
package processing.core;

import android.graphics.Typeface;

public class PFont {

	Typeface typeface;
	float size;

	PFont(Typeface typeface, float size) {
		this.typeface = typeface;
		this.size = size;
	}
}
