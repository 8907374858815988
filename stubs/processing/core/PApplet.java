/*
 * Stand-in for processing.core.PApplet of Processing for Android (2.x API, where the sketch is an
 * Activity). No package registry serves that library, so this file gives only the members that
 * Yacpg calls, drawn with Android's Canvas and Paint: a View shows the sketch, each of its frames
 * calls draw(), and its touches call mousePressed, mouseDragged and mouseReleased.
 */
package processing.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;

public class PApplet extends Activity {

	public int displayWidth, displayHeight;
	public int width, height;
	public int mouseX, mouseY;

	private Canvas canvas; // the canvas of the frame being drawn
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean stroke = true;
	private PFont font;
	private final ArrayDeque<Object[]> styles = new ArrayDeque<Object[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		width = sketchWidth();
		height = sketchHeight();
		strokePaint.setStyle(Paint.Style.STROKE);
		setContentView(new SketchView(this));
		setup();
	}

	/** The View that shows the sketch: each frame is a call to draw(). */
	class SketchView extends View {
		SketchView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas c) {
			canvas = c;
			PApplet.this.draw();
			invalidate(); // the next frame
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			mouseX = (int) event.getX();
			mouseY = (int) event.getY();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mousePressed();
				break;
			case MotionEvent.ACTION_MOVE:
				mouseDragged();
				break;
			case MotionEvent.ACTION_UP:
				mouseReleased();
				break;
			}
			return true;
		}
	}

	public int sketchWidth() {
		return displayWidth;
	}

	public int sketchHeight() {
		return displayHeight;
	}

	public void setup() {
	}

	public void draw() {
	}

	public void mousePressed() {
	}

	public void mouseDragged() {
	}

	public void mouseReleased() {
	}

	/** An image of the app's assets, or null when it cannot be read. */
	public PImage loadImage(String filename) {
		try (InputStream in = getAssets().open(filename)) {
			return new PImage(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			System.err.println("The file " + filename + " is missing or inaccessible");
			return null;
		}
	}

	/** A reader of a text file of the app's assets, or null when it cannot be read. */
	public BufferedReader createReader(String filename) {
		try {
			return new BufferedReader(new InputStreamReader(getAssets().open(filename), "UTF-8"));
		} catch (IOException e) {
			System.err.println("The file " + filename + " is missing or inaccessible");
			return null;
		}
	}

	/** The system typeface of that name (or the default one) at that size. */
	public PFont createFont(String name, float size) {
		return new PFont(Typeface.create(name, Typeface.NORMAL), size);
	}

	public void textFont(PFont which) {
		font = which;
		fillPaint.setTypeface(which.typeface);
		fillPaint.setTextSize(which.size);
	}

	public float textWidth(String str) {
		return fillPaint.measureText(str);
	}

	public float textAscent() {
		return -fillPaint.ascent();
	}

	public float textDescent() {
		return fillPaint.descent();
	}

	/** Draws the text with its baseline at y, in the fill colour. */
	public void text(String str, float x, float y) {
		canvas.drawText(str, x, y, fillPaint);
	}

	public void text(int num, float x, float y) {
		text(String.valueOf(num), x, y);
	}

	public void fill(float gray) {
		fill(gray, gray, gray, 255);
	}

	public void fill(float r, float g, float b) {
		fill(r, g, b, 255);
	}

	public void fill(float r, float g, float b, float a) {
		fillPaint.setColor(Color.argb((int) a, (int) r, (int) g, (int) b));
	}

	public void noStroke() {
		stroke = false;
	}

	public void background(float gray) {
		canvas.drawColor(Color.rgb((int) gray, (int) gray, (int) gray));
	}

	/** A rectangle with its corners rounded by radius r, filled, and outlined unless noStroke. */
	public void rect(float a, float b, float c, float d, float r) {
		RectF rect = new RectF(a, b, a + c, b + d);
		canvas.drawRoundRect(rect, r, r, fillPaint);
		if (stroke) {
			canvas.drawRoundRect(rect, r, r, strokePaint);
		}
	}

	public void image(PImage img, float a, float b) {
		canvas.drawBitmap(img.bitmap, a, b, null);
	}

	/** Saves the fill colour, the stroke and the font until popStyle. */
	public void pushStyle() {
		styles.push(new Object[] { fillPaint.getColor(), stroke, font });
	}

	public void popStyle() {
		Object[] style = styles.pop();
		fillPaint.setColor((Integer) style[0]);
		stroke = (Boolean) style[1];
		if (style[2] != null) {
			textFont((PFont) style[2]);
		}
	}

	public static int floor(float what) {
		return (int) Math.floor(what);
	}

	public static int round(float what) {
		return Math.round(what);
	}

	public static void print(String what) {
		System.out.print(what);
	}

	public static void println(String what) {
		System.out.println(what);
	}
}
