/*
 * Draws an on/off switch: a rounded track, green when checked and light grey when not, with a
 * white round thumb at thumbX. A horizontal drag moves the thumb, a tap flips the state, and a
 * release snaps the thumb to one side, reporting any change to the OnToggleListener. The
 * OnToggleDragListener passed to the constructor hears onTrackStart on each press, and onTrackEnd
 * on release, on cancel, or on a vertical move.
 */
package com.pelsarix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.app.util.ViewUtils;

public class ToggleSwitchView extends View {

    private Paint paint;
    /**
     * Thumb center x; it starts at 0 and is clamped into the track on the first draw.
     */
    private float thumbX;
    private PointF downPoint;
    private boolean checked;
    private boolean dragging;
    /**
     * Finger movement since the last move event; draw applies it to thumbX.
     */
    private float dragDelta;
    private OnToggleListener checkListener;
    /**
     * Stays true until the finger leaves the slop, and while true a release counts as a tap.
     */
    private boolean tapPending;
    private OnToggleDragListener dragListener;

    public ToggleSwitchView(Context context, OnToggleDragListener listener) {
        super(context);
        downPoint = new PointF();
        paint = new Paint();
        paint.setAntiAlias(true);
        checked = false;
        dragging = false;
        tapPending = true;
        dragDelta = 0.0f;
        dragListener = listener;
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        // Two pixels of margin above and below: a 100-pixel-high view gets a 96-pixel track with
        // radius 48 centered at y 50, and a thumb of radius 46.
        int height = getHeight() - 4;
        float circleRadius = height / 2.0f;
        float circleCenterY = circleRadius + 2.0f;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (checked) {
            paint.setColor(0xFF4CD864);
            canvas.drawCircle(circleRadius, circleCenterY, circleRadius, paint);
            canvas.drawCircle(width - circleRadius, circleCenterY, circleRadius, paint);
            // The track is two end circles joined by a rectangle spanning between their centers.
            canvas.drawRect(circleRadius, 2, width - circleRadius, height + 2, paint);
        } else {
            paint.setColor(0xFFE3E3E3);
            canvas.drawCircle(circleRadius, circleCenterY, circleRadius, paint);
            canvas.drawCircle(width - circleRadius, circleCenterY, circleRadius, paint);
            canvas.drawRect(circleRadius, 2, width - circleRadius, height + 2, paint);
        }
        thumbX += dragDelta;
        // The thumb center stays between radius and width − radius; for width 160 and radius 48,
        // that is between 48 and 112.
        if (thumbX > width - circleRadius) {
            thumbX = width - circleRadius;
        } else if (thumbX < circleRadius) {
            thumbX = circleRadius;
        }
        paint.setStyle(Paint.Style.FILL);
        if (checked) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(thumbX, circleCenterY, circleRadius - 2, paint);
        } else {
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(thumbX, circleCenterY, circleRadius - 2, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = ViewUtils.dpToPx(56);
        int defaultHeight = ViewUtils.dpToPx(36);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthValue = MeasureSpec.getSize(widthMeasureSpec);
        // Unless given an exact size, the view takes 56 × 36 dp, and it never measures smaller
        // than that.
        if ((widthMode == MeasureSpec.AT_MOST) || (widthMode == MeasureSpec.UNSPECIFIED)) {
            widthValue = defaultWidth;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightValue = MeasureSpec.getSize(heightMeasureSpec);
        if ((heightMode == MeasureSpec.AT_MOST) || (heightMode == MeasureSpec.UNSPECIFIED)) {
            heightValue = defaultHeight;
        }
        if (widthValue < defaultWidth) {
            widthValue = defaultWidth;
        }
        if (heightValue < defaultHeight) {
            heightValue = defaultHeight;
        }
        setMeasuredDimension(widthValue, heightValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flipped = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (dragListener != null) {
                dragListener.onTrackStart();
            }
            downPoint.x = event.getX();
            downPoint.y = event.getY();
            dragDelta = 0.0f;
            tapPending = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // With a drag listener, movement first decides the gesture: moving vertically past 6
            // dp reports onTrackEnd on each such move, and moving horizontally starts a drag.
            // Without a drag listener, every move drags the thumb and tapPending is never cleared,
            // so a release counts as a tap.
            if (dragListener != null && !dragging) {
                float moveX = event.getX();
                float moveY = event.getY();
                float touchSlop = ViewUtils.dpToPixels(6);
                float deltaX = Math.abs(moveX - downPoint.x);
                float deltaY = Math.abs(moveY - downPoint.y);
                if (deltaX > touchSlop || deltaY > touchSlop) {
                    tapPending = false;
                    // Vertical movement takes precedence when both axes pass the slop.
                    if (deltaY > touchSlop) {
                        dragListener.onTrackEnd();
                    } else if (deltaX > touchSlop) {
                        dragging = true;
                    }
                }
            } else {
                float moveX = event.getX();
                // Only the change since the previous event is stored, so draw moves the thumb step
                // by step.
                dragDelta = moveX - downPoint.x;
                downPoint.x = moveX;
            }
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancel is handled like a release, so a cancelled touch that never left the slop
            // also flips the state.
            boolean prevChecked = checked;
            if (dragListener != null) {
                dragListener.onTrackEnd();
            }
            dragging = false;
            dragDelta = 0;
            int width = getWidth();
            float circleRadius = (getHeight() - 4) / 2.0f;
            // A tap flips the state; a drag snaps to the nearer side.
            if (tapPending) {
                checked = !checked;
                if (checked) {
                    thumbX = width - circleRadius;
                } else {
                    thumbX = circleRadius;
                }
            } else if (thumbX > width / 2) {
                // Snap example: width 160 gives a midpoint of 80, so a thumb at 90 snaps to
                // checked at 112.
                checked = true;
                thumbX = width - circleRadius;
            } else {
                checked = false;
                thumbX = circleRadius;
            }
            invalidate();
            // The listener fires only when the state actually changed, and only after invalidate.
            if (checked != prevChecked && checkListener != null) {
                checkListener.onCheckedChanged(checked);
            }
        }
        return true;
    }

    public void set_check_listener(OnToggleListener listener) {
        checkListener = listener;
    }
}
