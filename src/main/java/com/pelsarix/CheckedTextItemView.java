/*
 * A list row that shows one text value and, when bound as checked, a grey dot near its right edge;
 * adapters call bind with each row's text and checked state before the row draws.
 */
package com.pelsarix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.app.util.ViewUtils;

class CheckedTextItemView extends TextView {

    final CityPicker picker;
    private Paint dotPaint;
    private float radius = ViewUtils.dpToPixels(8);
    private boolean checked = false;

    public CheckedTextItemView(CityPicker cityPicker, Context context) {
        super(context);
        picker = cityPicker;
        setTextColor(0xFF323232);
        setTextSize(16F);
        setPadding(ViewUtils.dpToPx(18F), ViewUtils.dpToPx(8F), 0, ViewUtils.dpToPx(8F));
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(0xFF888888);
    }

    public void bind(String text, boolean isChecked) {
        setText(text);
        checked = isChecked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            // The dot's center sits two radii in from the right edge at half the height, so a
            // 300-pixel-wide row with radius 20 draws it at x 260.
            canvas.drawCircle(getWidth() - (radius * 2.0F), getHeight() / 2, radius, dotPaint);
        }
    }
}
