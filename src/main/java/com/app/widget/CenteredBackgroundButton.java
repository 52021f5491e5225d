/*
 * Paints the button's background drawable at its intrinsic size, centred in the view instead of
 * stretched to fill it. The draw override paints only that drawable, so the standard button
 * drawing is replaced.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.Button;

class CenteredBackgroundButton extends Button {
	public CenteredBackgroundButton(Context context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		Drawable buttonBackground = getBackground();

		// Get the Drawable's intrinsic size
		int buttonWidth = buttonBackground.getIntrinsicWidth();
		int buttonHeight = buttonBackground.getIntrinsicHeight();

		// Get View Size
		int canvasWidth = getWidth();
		int canvasHeight = getHeight();

		// Math to Determine Position
		int left = ((canvasWidth - buttonWidth) / 2);
		int top = ((canvasHeight - buttonHeight) / 2);

		// Draw Background
		buttonBackground.setBounds(left, top, buttonWidth + left, buttonHeight
				+ top);
		buttonBackground.draw(canvas);
	}
}
