/*
 * A TextView whose onDraw replaces the normal text drawing. It draws each character separately on
 * one baseline, spreading them so the text spans the view width, using a Paint that copied the
 * text colour and size at construction. It then sets the view height to the text size plus 5
 * pixels.
 */
package com.belroro.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
	private Paint mPaint;
	private String text;

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// Colour and size are copied once, so later setTextColor or setTextSize calls do not reach
		// mPaint.
		mPaint.setColor(getCurrentTextColor());
		mPaint.setTextSize(getTextSize());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		text = getText().toString();
		char[] textCharArray = text.toCharArray();
		float x = 0;
		// The total width of all characters gives the leftover space that the spacing below
		// distributes.
		float textWidth = mPaint.measureText(textCharArray, 0,
				textCharArray.length);
		for (int i = 0; i < textCharArray.length; i++) {
			float charWidth = mPaint.measureText(textCharArray, i, 1);
			// x goes back to 0 when the next character would not fit, while the i * spacing offset
			// keeps growing with the index.
			if ((getWidth() - x) < charWidth) {
				x = 0;
			}
			// spread the characters evenly across the view width; a single one stays at the left
			float spacing = (getWidth() - textWidth)
					/ Math.max(textCharArray.length - 1, 1);

			// With width 100, text width 40 and 4 characters, spacing is 20, so character i is
			// drawn at x + 20i; the baseline sits one text size below the top.
			canvas.drawText(textCharArray, i, 1, x + i * spacing, getTextSize(),
					mPaint);
			x += charWidth;
		}
		// For example, a 30px text size requests a 35px height.
		setHeight((int) getTextSize() + 5);
	}
}
