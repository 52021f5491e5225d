/*
 * Horizontal seek bar that draws a track with buffered and played portions and a thumb, and turns
 * touches into a progress ratio from 0 to 1. Touches update progress and report it to the listener
 * given to the constructor; the setters let code change progress and buffering without a callback.
 */
package com.pelsarix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.app.util.ViewUtils;

/**
 * 类描述：滑块
 */
public class SeekBarView extends View {

    private float progress;// 0-1.0
    private float bufferProgress;// 0-1.0 缓冲进度
    private int padding = ViewUtils.dpToPx(6.0f);// 滑块左右的padding
    private int trackHalfHeight = ViewUtils.dpToPx(2.0f);
    private int thumbRadius = ViewUtils.dpToPx(5.0f);
    private Paint paint;

    private boolean dragging = false;
    private OnSeekListener listener;

    public SeekBarView(Context context, OnSeekListener listener) {
        super(context);

        setClickable(true);// 开启touch event

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        this.listener = listener;
    }

    public void setProgressRatio(int num, int total) {
        if (total == 0) {
            return;
        }
        // A zero total is ignored; 30 of 120 gives 0.25.
        set_data((float) num / total);
    }

    public float get_data() {
        return progress;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 右侧进度
        paint.setColor(0xff393939);// 未播放的底
        // Layers are painted in order, background track, buffered part, played part, so later ones
        // cover earlier ones; the thumb reuses the played color.
        canvas.drawRect(padding, getHeight() / 2 - trackHalfHeight, getWidth() - padding, getHeight() / 2 + trackHalfHeight, paint);

        paint.setColor(0x88888888);// 缓冲进度
        canvas.drawRect(padding, getHeight() / 2 - trackHalfHeight, padding + bufferProgress * (getWidth() - padding * 2), getHeight() / 2 + trackHalfHeight, paint);

        // 左侧进度
        paint.setColor(0xff39bbff);
        canvas.drawRect(padding, getHeight() / 2 - trackHalfHeight, padding + progress * (getWidth() - padding * 2), getHeight() / 2 + trackHalfHeight, paint);

        canvas.drawCircle(progress * (getWidth() - padding * 2) + padding, getHeight() / 2, thumbRadius, paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }

        if (!dragging) {
            dragging = true;
        }

        int position = (int) event.getX();
        if (position < padding) {
            position = padding;
        }

        if (position > getWidth() - padding) {
            // x is clamped to the track, which runs from padding to width minus padding.
            position = getWidth() - padding;
        }

        position -= padding;

        int totalWidth = getWidth() - padding * 2;
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // With width 212 and padding 6 the track is 200 pixels, so a touch at x 106 gives
            // position 100 and progress 0.5.
            progress = (float) position / totalWidth;
            listener.onProgressChanged(progress);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            progress = (float) position / totalWidth;
            // The listener is called without a null check, so the constructor needs a non-null
            // one; lifting or cancelling reports the final value.
            listener.onProgressFinished(progress);
            dragging = false;
        }

        invalidate();
        return true;
    }

    /**
     * 功能描述：设置缓冲进度
     * 
     */
    public void set_buff_data(int buff) {
        // Takes a percentage, so 45 becomes 0.45.
        bufferProgress = (float) buff / 100;
        postInvalidate();
    }

    public void set_data(float data) {
        // Values are clamped to 0 to 1, so 1.3 becomes 1.0.
        if (data < 0) {
            data = 0;
        } else if (data > 1) {
            data = 1.0f;
        }

        progress = data;
        postInvalidate();
    }

}
