/*
 * Draws the pull-to-refresh header inside the strip that PullRefreshGridView exposes above its
 * content, with a ring icon at one fifth of the width and a centered label. The grid passes the
 * pull distance through setPullRatio and its state through setState, and draw picks a picture for
 * each state. Pulling shows a filling red arc, refreshing or loading more shows a spinning dot,
 * and a result shows a check or a cross. The spinning states invalidate the host on every draw, so
 * they keep animating until the state changes.
 */
package com.lornenor.list;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.app.util.ViewUtils;

public class PullHeaderDrawable extends HeaderDrawable {

	private View hostView;

	private Paint paint;

	private RectF arcBounds;

	private final int accentColor = 0xFF3D3C3F;

	private int state;

	private final float circleRadius = ViewUtils.dpToPx(12.0f);

	/**
	 * Gap between the icon center and the bottom edge of the bounds, so the icon rides down with
	 * the pull.
	 */
	private final float bottomPadding = circleRadius * 1.5f;

	private final float dotRadius = ViewUtils.dpToPx(4.0f);

	private float pullProgress;

	/**
	 * Shared by the refreshing and loading-more spinners, so the dot keeps its position when the
	 * state switches between them.
	 */
	private int spinAngle = 0;

	public PullHeaderDrawable(View view) {
		this.hostView = view;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(ViewUtils.spToPixels(16.0f));
		paint.setTextAlign(Align.CENTER);

		arcBounds = new RectF();

	}

	private void drawPulling(Canvas canvas) {
		Rect bound = getBounds();

		float centerX = bound.left + bound.width()/5;
		float textX = bound.left + bound.width() / 2;
		// The bounds run from 0 to the pull distance, so measuring from their height keeps the
		// icon at the bottom of the exposed strip.
		float centerY = bound.height() - bottomPadding;

		paint.setStyle(Style.FILL_AND_STROKE);

		paint.setColor(accentColor);
		canvas.drawCircle(centerX, centerY, circleRadius, paint);

		arcBounds.set(centerX - circleRadius, centerY - circleRadius, centerX + circleRadius, centerY + circleRadius);
		paint.setColor(Color.RED);
		// The sweep grows with the ratio. Half of hintThreshold gives 0.5, a 180 degree red wedge,
		// and a ratio of 1 or more gives a full red disc.
		canvas.drawArc(arcBounds, 0, pullProgress * 360, true, paint);
		paint.setColor(accentColor);
		float k = 0;
		// Past ratio 1, the inner circle shrinks by (ratio - 1) times dpToPixels(8), which
		// thickens the red ring. At ratio 1.4 it shrinks by 0.4 of that amount.
		if (pullProgress >= 1) {
			k = (pullProgress - 1) * ViewUtils.dpToPixels(8.0f);
		}
		canvas.drawCircle(centerX, centerY, circleRadius - 3-k, paint);

		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		FontMetrics fontMetrics = paint.getFontMetrics();
		// Baseline offset that centers the text vertically on centerY, taken from the font's top
		// and bottom metrics.
		float b = (-fontMetrics.top - fontMetrics.bottom) / 2;
		if (pullProgress >= 1) {
			// The label changes at ratio 1. The grid uses hintThreshold as the same height but
			// starts a refresh on release only above ratio 1.
			canvas.drawText("松开刷新", textX, centerY + b, paint);
		} else {
			canvas.drawText("下拉刷新", textX, centerY + b, paint);
		}

	}

	private void drawRefreshing(Canvas canvas) {
		Rect bound = getBounds();
		canvas.clipRect(bound);

		float centerX = bound.left + bound.width() / 5;
		float textX = bound.left + bound.width() / 2;
		float centerY = bound.height() - bottomPadding;
		
		paint.setStyle(Style.FILL_AND_STROKE);
		paint.setColor(Color.RED);
		canvas.drawCircle(centerX, centerY, circleRadius, paint);
		paint.setColor(accentColor);
		canvas.drawCircle(centerX, centerY, circleRadius - 3, paint);

		// Advances 8 degrees per draw and wraps to 0 once past 360, so the spin speed follows the
		// frame rate.
		spinAngle += 8;
		if (spinAngle > 360) {
			spinAngle = 0;
		}
		// The dot orbits just inside the outer circle. Angle 0 is right of center, and the angle
		// grows clockwise on screen because y points down.
		float dotCenterRadius = circleRadius - 1.5f;
		double radian = Math.toRadians(spinAngle);
		float dotX = centerX + dotCenterRadius * (float) Math.cos(radian);
		float dotY = centerY + dotCenterRadius * (float) Math.sin(radian);
		paint.setColor(Color.BLACK);
		canvas.drawCircle(dotX, dotY, dotRadius, paint);

		// Requesting another frame from inside draw keeps the spinner turning for as long as this
		// state is drawn.
		hostView.invalidate();

		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		FontMetrics fontMetrics = paint.getFontMetrics();
		float b = (-fontMetrics.top - fontMetrics.bottom) / 2;
		canvas.drawText("正在刷新...", textX, centerY + b, paint);

	}

	private void drawResult(Canvas canvas) {
		Rect bound = getBounds();
		canvas.clipRect(bound);

		float centerX = bound.left + bound.width() / 5;
		float textX = bound.left + bound.width() / 2;
		float centerY = bound.height() - bottomPadding;
		// A quarter of the circle radius is the unit for the mark's strokes, so the check and the
		// cross scale with the icon.
		float line = circleRadius / 4;

		paint.setStyle(Style.FILL_AND_STROKE);
		paint.setColor(Color.RED);
		canvas.drawCircle(centerX, centerY, circleRadius, paint);
		paint.setColor(accentColor);
		canvas.drawCircle(centerX, centerY, circleRadius - 3, paint);

		FontMetrics fontMetrics = paint.getFontMetrics();
		float b = (-fontMetrics.top - fontMetrics.bottom) / 2;
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(3);
		if (state == 22204) {
			// check mark for a successful refresh
			canvas.drawLine(centerX - line, centerY + 2 * line, centerX - 2.5f * line, centerY, paint);
			canvas.drawLine(centerX - line, centerY + 2 * line, centerX + 2.5f * line, centerY - line, paint);
			paint.setStyle(Style.FILL);
			canvas.drawText("刷新成功", textX, centerY + b, paint);
		} else if (state == 22205) {
			// cross for a failed refresh
			canvas.drawLine(centerX - 2 * line, centerY - 2 * line, centerX + 2 * line, centerY + 2 * line, paint);
			canvas.drawLine(centerX + 2 * line, centerY - 2 * line, centerX - 2 * line, centerY + 2 * line, paint);
			paint.setStyle(Style.FILL);
			canvas.drawText("刷新失败", textX, centerY + b, paint);
		}
	}

	private void drawLoadingMore(Canvas canvas) {
		Rect bound = getBounds();
		canvas.clipRect(bound);

		float centerX = bound.left + bound.width() / 5;
		float textX = bound.left + bound.width() / 2;
		float centerY = bound.height() - bottomPadding;
		
		paint.setStyle(Style.FILL_AND_STROKE);
		paint.setColor(Color.RED);
		canvas.drawCircle(centerX, centerY, circleRadius, paint);
		paint.setColor(accentColor);
		canvas.drawCircle(centerX, centerY, circleRadius - 3, paint);

		spinAngle += 8;
		if (spinAngle > 360) {
			spinAngle = 0;
		}
		float dotCenterRadius = circleRadius - 1.5f;
		double radian = Math.toRadians(spinAngle);
		float dotX = centerX + dotCenterRadius * (float) Math.cos(radian);
		float dotY = centerY + dotCenterRadius * (float) Math.sin(radian);
		paint.setColor(Color.BLACK);
		canvas.drawCircle(dotX, dotY, dotRadius, paint);

		hostView.invalidate();

		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		FontMetrics fontMetrics = paint.getFontMetrics();
		float b = (-fontMetrics.top - fontMetrics.bottom) / 2;
		canvas.drawText("正在加载更多...", textX, centerY + b, paint);

	}

	@Override
	public void setPullRatio(float pull, float height) {
		// Ratio of the pull to the reference height. The grid passes hintThreshold, so 1 means the
		// pull has reached that threshold.
		pullProgress = pull / height;
	}

	@Override
	public void setState(int state) {
		this.state = state;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bound = getBounds();
		canvas.save();
		canvas.clipRect(bound);

		// Fills the strip with the accent color first. Any state not handled below shows only this
		// background.
		canvas.drawColor(accentColor);

		// states are the ones used by PullRefreshGridView
		if (state == 20001) {
			drawPulling(canvas);
		} else if (state == 20002 || state == 20003) {
			drawRefreshing(canvas);
		} else if(state == 20007) {
			drawLoadingMore(canvas);
		} else if (state == 22204 || state == 22205) {
			drawResult(canvas);
		}
		canvas.restore();
	}

}
