/*
 * A ListView that can be dragged down past its top to reveal a header drawable and start a
 * refresh, and that shows a footer while more items load. Drags and animations change offset;
 * dispatchDraw shifts the rows down by it, and draw paints the header in the gap left above. The
 * int state field drives both flows and is changed here, in MessageHandler, and through the
 * messages ScrollListener posts.
 */
package com.lornenor.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.ViewUtils;

public class PullRefreshListView extends ListView {
	private final int longDuration = 400;
	private final int shortDuration = 200;
	/**
	 * Drags stop at 100 dp. A release past triggerOffset (70 dp) starts a refresh with the header
	 * resting at loadingOffset (60 dp).
	 */
	private final float maxOffset = ViewUtils.dpToPx(100);
	final float loadingOffset = ViewUtils.dpToPx(60);
	private final float triggerOffset = ViewUtils.dpToPx(70);

	private boolean locked;
	private float lastY;
	LoadMoreListener listener;
	TextView footer;
	Handler handler;
	int itemCount = 0;
	HeaderDrawable hinter;
	private Context context;
	/**
	 * Finger travel since the down event, kept at 0 or more. Subtracting it from the event's Y
	 * makes the rows see a still finger while the header is pulled, so they don't scroll at the
	 * same time.
	 */
	float touchOffset;
	float offset;
	// 20001 idle, 20002 refreshing, 20003 refresh started by beginLoad(),
	// 20007 loading more, 22204/22205 refresh finished with success/failure;
	// (state & 0x56b8) == 22200 matches both finished states
	int state = 20001;
	private AbsListView.OnScrollListener scrollListener;
	OffsetAnimator2 animator = new OffsetAnimator2(this);
	boolean atTop;

	public PullRefreshListView(Context context) {
		super(context);
		handler = new MessageHandler(this);
		scrollListener = new ScrollListener(this);
		this.context = context;
		setCacheColorHint(0);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setOnScrollListener(scrollListener);
		set_hinter(hinter);
		footer = new TextView(this.context);
		footer.setGravity(Gravity.CENTER);
		footer.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, 60));
		footer.setText("正在加载...");
		footer.setTextColor(Color.GRAY);
		footer.setBackgroundColor(Color.WHITE);
	}

	public void beginLoad() {
		handler.sendEmptyMessage(20003);
	}

	/**
	 * Ends a refresh with success or failure, or ends a load-more; in any other state the call
	 * does nothing.
	 */
	public void onLoadComplete(boolean success) {
		if (state == 20002 || state == 20003)
			handler.sendEmptyMessage(success ? 22204 : 22205);
		else if (state == 20007)
			handler.sendEmptyMessage(20008);
	}

	/**
	 * Removing all pending messages stops a queued transition from moving the list out of idle
	 * after the reset.
	 */
	public void reset() {
		animator.stop();
		offset = 0;
		if (footer != null)
			removeFooterView(footer);
		atTop = false;
		handler.removeMessages(20007);
		handler.removeMessages(20003);
		handler.removeMessages(22204);
		handler.removeMessages(22205);
		handler.removeMessages(20008);
		handler.removeMessages(20006);
		state = 20001;
	}

	public void hideMessageView() {
		if (footer != null)
			removeFooterView(footer);
	}

	public void lockPull() {
		locked = true;
	}

	public void unlockPull() {
		locked = false;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// On each frame the animator's step is added to offset. On the last step, offset snaps to
		// the target and the state settles.
		if (animator.isRunning()) {
			offset += animator.update();

			if (!animator.isRunning()) {
				offset = animator.target;
				if (state == 20003)
					state = 20002;
				else if ((state & 0x000056b8) == 22200) {
					state = 20001;
					if (hinter != null)
						hinter.setState(20001);
				}
			}
			if (hinter != null)
				hinter.setPullRatio(offset, triggerOffset);
			invalidate();
		}
		canvas.save();
		canvas.translate(0, offset);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = true;
		// During the auto-refresh slide, touches are cancelled on the list and never dispatched.
		if (state == 20003) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(ev);
			result = false;
		} else {
			float y = ev.getY();
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				animator.stop();
				lastY = y;
				touchOffset = offset;
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				if (!locked) {
					float dltY = y - lastY;
					// Moves the header only when the list is empty, scrolled to its top, or
					// already pulled. Downward moves count one third, so 90 px down adds 30;
					// upward moves count in full.
					if (itemCount == 0 || atTop || offset > 0) {
						if (dltY > 0)
							offset += dltY / 3;
						else if (dltY < 0)
							offset += dltY;
						if (offset <= 0) {
							offset = touchOffset = 0;
							if ((state & 0x000056b8) == 22200) {
								state = 20001;
								if (hinter != null)
									hinter.setState(20001);
							}
						} else if (offset > maxOffset)
							offset = maxOffset;
						if (hinter != null)
							hinter.setPullRatio(offset, triggerOffset);
						touchOffset += dltY;
						if (touchOffset < 0)
							touchOffset = 0;
						invalidate();
					}
					lastY = y;
				}
			} else if ((ev.getAction() == MotionEvent.ACTION_CANCEL || ev
					.getAction() == MotionEvent.ACTION_UP) && offset > 0) {
				// A release past the trigger slides to loadingOffset in time proportional to the
				// overshoot, so 90 against 60 takes 200 ms. If no listener can refresh, the header
				// springs back in offset/maxOffset of 400 ms instead.
				if (state == 20001 && offset > triggerOffset) {
					animator.start(
							offset,
							loadingOffset,
							(int) ((offset - loadingOffset) / loadingOffset * longDuration));
					state = 20002;
					if (hinter != null)
						hinter.setState(state);
					if (listener == null || !listener.canRefresh()) {
						state = 20001;
						if (hinter != null)
							hinter.setState(state);
						animator.start(offset, 0,
								(int) (offset / maxOffset * longDuration));
					}
				} else
					animator.start(offset, 0,
							(int) (offset / maxOffset * longDuration));
				invalidate();
				// Turning the release into a cancel keeps the rows from treating the end of a pull
				// as a click.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			ev.setLocation(ev.getX(), y - touchOffset);
			result = super.dispatchTouchEvent(ev);
		}
		return result;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.save();
		canvas.clipRect(0, 0, getWidth(), offset);
		if (hinter != null && offset > 0) {
			hinter.setBounds(0, 0, getWidth(), (int) offset);
			hinter.draw(canvas);
		}
		canvas.restore();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		// While locked, the list never intercepts, and the lock clears itself when the gesture
		// ends.
		if (locked) {
			if (ev.getAction() == MotionEvent.ACTION_CANCEL
					|| ev.getAction() == MotionEvent.ACTION_UP)
				locked = false;
		} else
			result = super.onInterceptTouchEvent(ev);
		return result;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Adding a footer before setAdapter makes ListView wrap the adapter for footer views, so
		// addFooterView works later; the footer is then hidden again.
		if (footer != null)
			addFooterView(footer);
		super.setAdapter(adapter);
		if (footer != null)
			removeFooterView(footer);
	}

	public void set_hinter(HeaderDrawable hinter) {
		this.hinter = hinter;
		if (this.hinter != null)
			hinter.setState(state);
	}

	public void set_listener(LoadMoreListener listener) {
		this.listener = listener;
	}
}
