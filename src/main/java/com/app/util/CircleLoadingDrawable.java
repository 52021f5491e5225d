/*
 * Draws a grey ring fitted inside the bounds, plus an 8 px filled centre dot when built with true;
 * one Paint is switched between stroke and fill on each draw.
 */
package com.app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

public class CircleLoadingDrawable extends ColorDrawable
{
	private float strokeWidth = ViewUtils.dpToPixels(3.0F);
	private Paint paint;
	private boolean filled = false;
	
	public CircleLoadingDrawable(boolean withBall)
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xFF727272);
		this.filled = withBall;
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		Rect rect = getBounds();
		// Halving the stroke keeps it inside the bounds: 100 px wide with a 6 px stroke gives r =
		// 50 - 3 = 47.
		float r = rect.width() / 2 - strokeWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawCircle(rect.left + rect.width() / 2, rect.top + rect.height() / 2, r, paint);
		
		if (filled)
		{
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(rect.left + rect.width() / 2, rect.top + rect.height() / 2, 8, paint);
		}
	}
}
