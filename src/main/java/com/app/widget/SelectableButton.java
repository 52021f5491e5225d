/*
 * A flat text button that can be selected once. The first tap, handled by
 * SelectableButtonClickListener, marks it selected, turns the text red and notifies the external
 * listener. Further taps do nothing until reset clears the selection. While selected, draw adds a
 * red 2-pixel line along the bottom edge.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.View;
import android.widget.Button;

import com.jalmetro.yizhong.App;

public class SelectableButton extends Button {
	boolean clicked = false;
	/**
	 * Installed by the constructor; replacing it with setOnClickListener from outside would skip
	 * the selection handling.
	 */
	private View.OnClickListener clickListener = new SelectableButtonClickListener(
			this);
	private Paint borderPaint;
	View.OnClickListener externalListener;

	public SelectableButton(Context context, String title,
			View.OnClickListener listener, boolean defaultChoice) {
		super(context);

		// defaultChoice starts the button selected without calling the external listener.
		clicked = defaultChoice;
		setBackgroundColor(Color.TRANSPARENT);
		setOnClickListener(clickListener);

		externalListener = listener;

		setTextSize(15);
		setText(title);

		setTypeface(App.boldTypeface);

		if (clicked) {
			setTextColor(Color.rgb(170, 0, 1));
		} else {
			setTextColor(Color.rgb(33, 31, 31));
		}

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.rgb(170, 0, 1));
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setStrokeWidth(2);
	}

	/**
	 * Clears the selection without notifying the listener. postInvalidate schedules the redraw
	 * that removes the underline and can be called off the UI thread.
	 */
	public void reset() {
		clicked = false;
		setTextColor(Color.rgb(33, 31, 31));
		postInvalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// The line is drawn 2 pixels above the bottom so the 2-pixel stroke stays inside the view.
		if (clicked)
			canvas.drawLine(0, getHeight() - 2, getWidth(), getHeight() - 2,
					borderPaint);
	}

	public boolean get_clicked() {
		return clicked;
	}
}
