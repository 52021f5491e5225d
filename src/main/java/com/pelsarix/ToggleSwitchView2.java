/*
 * Two-label toggle drawn as a rounded rectangle split into halves, the active half filled white
 * with black text and the other outlined with white text. Its width is fixed by the wider label in
 * the constructor and its height comes from onMeasure; a tap that ends on the inactive half
 * switches sides and reports 1 for left or 2 for right to the listener.
 */
package com.pelsarix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.app.util.ViewUtils;

/**
 * 类描述：切换按钮 because of tab widget
 */

public class ToggleSwitchView2 extends View {

	private final float textSize = ViewUtils.dpToPixels(16.0f);
	private final int padding = ViewUtils.dpToPx(12.0f);
	private final int innerPadding = padding;
	private final float cornerRadius = 10;

	private Paint paint;

	private String leftText;
	private String rightText;
	private float halfWidth;
	private float totalWidth;
	private float viewHeight;
	private float baseline;
	private RectF rect = new RectF();

	private float downX;
	private float downY;

	private boolean leftActive = true;
	private int touchState = 0;

	public ToggleSwitchView2(Context context, String text1, String text2) {
		super(context);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(ViewUtils.dpToPixels(16.0f));
		paint.setTextAlign(Paint.Align.CENTER);

		leftText = text1;
		rightText = text2;

		float leftWidth = paint.measureText(leftText);
		float rightWidth = paint.measureText(rightText);

		// Each half fits the wider label plus padding and innerPadding; with each at 36 px, labels
		// of 80 and 60 px give halfWidth 152 and totalWidth 304.
		halfWidth = (leftWidth > rightWidth ? leftWidth : rightWidth) + padding + innerPadding;

		baseline = ViewUtils.getTextHeight(paint);

		totalWidth = 2 * halfWidth;
	}

	@Override
	public void draw(Canvas canvas) {
		rect.set(0, 0, totalWidth, viewHeight);
		canvas.save();
		// The same full rounded rectangle is drawn under each half's clip, so the halves join as
		// one shape split down the middle; save and restore keep the two clips from intersecting.
		canvas.clipRect(0, 0, totalWidth / 2, viewHeight);
		if (leftActive) {
			paint.setColor(0xFFFFFFFF);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
			paint.setColor(0xFF000000);
		} else {
			paint.setColor(0xFFFFFFFF);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
			paint.setColor(0xFFFFFFFF);
		}
		// Style and stroke width are reset before the text so the outline settings do not alter
		// the glyphs.
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
		if (leftText != null) {
			// Each label is centered in its half, at x halfWidth / 2 here and halfWidth * 1.5 on
			// the right.
			canvas.drawText(leftText, halfWidth / 2, (getHeight() / 2 + ViewUtils.getTextCenterOffset(paint)), paint);
		}
		canvas.restore();

		canvas.save();
		canvas.clipRect(totalWidth / 2, 0, totalWidth, viewHeight);
		if (leftActive) {
			paint.setColor(0xFFFFFFFF);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
			paint.setColor(0xFFFFFFFF);
		} else {
			paint.setColor(0xFFFFFFFF);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
			paint.setColor(0xFF000000);
		}
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
		if (rightText != null)
			canvas.drawText(rightText, halfWidth / 2 + totalWidth / 2, (getHeight() / 2 + ViewUtils.getTextCenterOffset(paint)), paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension((int) totalWidth, (int) viewHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = eventX;
			downY = eventY;

			// A press up to halfWidth selects the left side (1), anything else the right (2).
			if (eventX >= 0 && eventX <= halfWidth) {
				touchState = 1;
			} else {
				touchState = 2;
			}
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// 判断最大滑动阈值
			if (Math.abs(downX - eventX) > textSize || Math.abs(downY - eventY) > textSize) {
				// Moving farther than textSize in either axis clears touchState and declines the
				// rest of the gesture.
				touchState = 0;
				invalidate();
				return false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (touchState != 0) {
				// Only a tap on the inactive side switches and notifies; tapping the active side
				// just redraws.
				if (leftActive && touchState == 2) {
					leftActive = false;
					if (listener != null) {
						listener.onToggle(2);
					}
				} else if (!leftActive && touchState == 1) {
					leftActive = true;
					if (listener != null) {
						listener.onToggle(1);
					}
				}
			}
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			touchState = 0;
			invalidate();
		}

		return true;
	}

	private OnToggleListener2 listener;

	public void set_listener(OnToggleListener2 l) {
		listener = l;
	}
}
