/*
 * Draws a red circular counter with its number centered in white, shown only while the number is
 * positive. set_number stores the count, caches its decimal text and requests a redraw; draw reads
 * the cached flag and text.
 */
package com.pelsarix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.app.util.ViewUtils;

/**
 * 类描述：未读气泡
 */
public class BadgeView extends View {

    private int number;
    private String text = "0";
    private boolean visible = false;
    private Paint paint = new Paint();
    private float textOffset;

    public BadgeView(Context context) {
        super(context);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(ViewUtils.spToPixels(12.0f));
        paint.setTextAlign(Paint.Align.CENTER);
        // Half of ViewUtils.getTextHeight for this paint, added to the center y to form the
        // baseline so the digits sit around the center.
        textOffset = ViewUtils.getTextHeight(paint) / 2.0f;

    }

    @Override
    public void draw(Canvas canvas) {
        if (this.visible) {
            final float centerX = getWidth() / 2;
            final float centerY = getHeight() / 2;
            // The smaller half-dimension keeps the circle inside the view: a 40 by 30 view gives
            // center (20, 15) and radius 15.
            float radius = centerX >= centerY ? centerY : centerX;

            paint.setColor(0xffff0000);
            canvas.drawCircle(centerX, centerY, radius, paint);

            paint.setColor(0xffffffff);
            canvas.drawText(text, centerX, centerY + textOffset, paint);
        }
    }

    public int get_number() {
        return number;
    }

    public void set_number(int number) {
        // Zero and negative counts hide the badge but are still stored and returned by get_number.
        if (number > 0)
            visible = true;
        else
            visible = false;
        this.number = number;
        text = String.valueOf(this.number);
        // postInvalidate, unlike invalidate, may be called from a non-UI thread.
        postInvalidate();
    }
}
