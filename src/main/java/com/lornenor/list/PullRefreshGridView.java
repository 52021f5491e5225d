/*
 * GridView with a pull-down header and a load-more bar. dispatchTouchEvent turns downward drags at
 * the top into pullOffset. dispatchDraw steps the OffsetAnimator and shifts the items down by
 * pullOffset. draw paints the HeaderDrawable into the exposed strip and, while loading more, a
 * moving striped bar along the bottom. State changes arrive as RefreshHandler messages from
 * startRefresh, finishRefresh and GridScrollListener, and the touch and draw code also sets state
 * directly.
 */
package com.lornenor.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.app.util.ViewUtils;

public class PullRefreshGridView extends GridView {

	private final float maxPull;

	final float refreshThreshold = ViewUtils.dpToPx(60.0f);

	/**
	 * Pull distance a release must exceed to start a refresh. It is also the reference height for
	 * the header's pull ratio.
	 */
	private final float hintThreshold = ViewUtils.dpToPx(70.0f);

	private final int animDuration = 400;

	private final int resetDuration = 200;

	private float lastTouchY;

	float pullOffset;

	/**
	 * Amount the touch Y is shifted before it reaches the grid, so the part of a drag spent
	 * pulling the header does not also scroll the items.
	 */
	float dragBase;

	private boolean touchLocked;

	boolean atTop;

	int totalItems = 0;

	// 20001 idle, 20003 refresh starting, 20002 refreshing, 20007 loading more,
	// 22204 / 22205 refresh succeeded / failed
	int state = 20001;

	HeaderDrawable hinter;

	LoadMoreListener listener;

	OffsetAnimator scroller = new OffsetAnimator(this);

	Handler handler = new RefreshHandler(this);

	private AbsListView.OnScrollListener scrollListener = new GridScrollListener(this);

	private Paint paint;

	private int barHeight = ViewUtils.dpToPx(4.0f);
	private int barWidth = ViewUtils.dpToPx(36.0f);
	private int barStep = ViewUtils.dpToPx(4.0f);
	private int stripeIndex = 0;
	private int stripeOffset = 0;

	public PullRefreshGridView(Context context) {
		super(context);
		maxPull = ViewUtils.dpToPx(100.0f);
		setCacheColorHint(0);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setOnScrollListener(scrollListener);
		paint = new Paint();
		paint.setAntiAlias(false);
		paint.setStyle(Style.FILL);
	}

	// moving striped bar along the bottom edge while loading more
	private void drawStripes(Canvas canvas) {
		canvas.save();
		int width = getWidth();
		int height = getHeight();
		canvas.clipRect(0, height - barHeight, width, height);
		canvas.drawColor(Color.GRAY);
		int top = height - barHeight;
		int offset = stripeOffset;
		int index = stripeIndex;
		while (offset < width) {
			if (index % 2 == 0) {
				paint.setColor(Color.BLACK);
			} else {
				paint.setColor(Color.RED);
			}
			canvas.drawRect(offset, top, offset + barWidth, height, paint);
			offset += barWidth;
			index++;
		}
		canvas.restore();
		// Each frame the stripes move right by barStep, and once past 0 they step back one stripe
		// width with the color index advanced, which keeps the pattern continuous. With values 4
		// and 36, the step-back happens every ninth frame.
		stripeOffset += barStep;
		if (stripeOffset > 0) {
			stripeOffset -= barWidth;
			stripeIndex++;
		}
		invalidate(0, height - barHeight, width, height);
	}

	public void startRefresh() {
		handler.sendEmptyMessage(20003);
	}

	/**
	 * Posts the result of a refresh or the end of loading more. In any other state the call does
	 * nothing.
	 */
	public void finishRefresh(boolean success) {
		if (state == 20002 || state == 20003) {
			handler.sendEmptyMessage(success ? 22204 : 22205);
		} else if (state == 20007) {
			handler.sendEmptyMessage(20008);
		}

	}

	public void reset() {
		scroller.abort();
		pullOffset = 0;
		atTop = false;
		handler.removeMessages(20007);
		handler.removeMessages(20003);
		handler.removeMessages(22204);
		handler.removeMessages(22205);
		handler.removeMessages(20008);
		handler.removeMessages(20006);
		state = 20001;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		// The nested check runs once, on the frame where the animation ends.
		if (scroller.isRunning()) {
			pullOffset += scroller.computeOffset();
			if (scroller.isRunning() == false) {
				pullOffset = scroller.target;
				// An animated startRefresh becomes 20002 once the header reaches refreshThreshold.
				// A result state becomes idle once its hiding animation ends; for example, 22204 &
				// 0x56b8 equals 22200.
				if (state == 20003) {
					state = 20002;
				} else if ((state & 0x56b8) == 22200) {
					// a refresh result state
					state = 20001;
					if(hinter!=null){
						hinter.setState(20001);
					}
				}
			}
			if(hinter!=null){
				hinter.setPullRatio(pullOffset, hintThreshold);
			}
			invalidate();
		}

		canvas.save();
		canvas.translate(0, pullOffset);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// During the start-refresh animation, the grid receives a cancel and the gesture is
		// swallowed.
		if (state == 20003) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(ev);
			return false;
		}
		float y = ev.getY();
		boolean res;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			scroller.abort();
			lastTouchY = y;
			dragBase = pullOffset;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (!touchLocked) {
				float offset = y - lastTouchY;
				// Pulling is allowed on an empty grid, at the top, or while the header is already
				// out.
				if (totalItems == 0 || atTop || pullOffset > 0) {
					if (offset > 0) {
						// A downward move counts one third, which gives resistance, so a 30 px
						// move adds 10. An upward move closes the header one to one.
						pullOffset += offset / 3;
					} else if (offset < 0) {
						pullOffset += offset;
					}
					if (pullOffset <= 0) {
						pullOffset = 0;
						dragBase = 0;
						if ((state & 0x56b8) == 22200) {
							state = 20001;
							if(hinter!=null){
								hinter.setState(20001);
							}
						}
					} else if (pullOffset > maxPull) {
						pullOffset = maxPull;
					}
					if (hinter != null) {
						hinter.setPullRatio(pullOffset, hintThreshold);
					}
					dragBase += offset;
					if (dragBase < 0) {
						dragBase = 0;
					}
					invalidate();
				}

				lastTouchY = y;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
			if (pullOffset > 0) {
				// A release past hintThreshold while idle settles the header at refreshThreshold.
				// For example, from 80 with a threshold of 60, this takes (80-60)/60*400 ≈ 133 ms.
				// If no listener allows the refresh, the header returns to 0 instead.
				if (state == 20001 && pullOffset > hintThreshold) {
					scroller.start(pullOffset, refreshThreshold,
							(int) ((pullOffset - refreshThreshold) / (refreshThreshold) * animDuration));
					state = 20002;
					if(hinter!=null){
						hinter.setState(state);
					}
					if (listener == null || !listener.canRefresh()) {
						state = 20001;
						if(hinter!=null){
							hinter.setState(state);
						}
						scroller.start(pullOffset, 0, (int) (pullOffset / maxPull * animDuration));
					}

				} else {
					// Otherwise the header returns to 0 in a time proportional to its height, so
					// half of maxPull takes 200 ms.
					scroller.start(pullOffset, 0, (int) (pullOffset / maxPull * animDuration));
				}
				invalidate();
				// Turning the release into a cancel keeps the grid from treating the end of a pull
				// as a click.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		ev.setLocation(ev.getX(), y - dragBase);
		res = super.dispatchTouchEvent(ev);
		return res;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (hinter != null && pullOffset > 0f) {
			canvas.save();
			canvas.clipRect(0, 0, getWidth(), pullOffset);
			// The header's bounds are exactly the exposed strip, from 0 to pullOffset, and it uses
			// them to place its icon.
			hinter.setBounds(0, 0, getWidth(), (int) pullOffset);
			hinter.draw(canvas);
			canvas.restore();
		}
		if (state == 20007) {
			drawStripes(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (touchLocked) {
			if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
				touchLocked = false;
			}
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);

		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void set_hinter(HeaderDrawable hinter) {
		this.hinter = hinter;
		if (this.hinter != null) {
			hinter.setState(state);
		}
	}

	public void set_listener(LoadMoreListener listener) {
		this.listener = listener;
	}

}
