/*
 * Linear tween from start to target that PullRefreshGridView steps frame by frame, adding each
 * returned step to its pull offset.
 */
package com.lornenor.list;

class OffsetAnimator {
	
	final PullRefreshGridView owner;

	public OffsetAnimator(PullRefreshGridView owner) {
		this.owner = owner;
		startTime = -1;
		finished = true;
	}

	private long startTime;
	private float offset;
	private float distance;
	private float duration;
	private float lastValue;

	public float start, target;

	private boolean finished;

	public void start(float start, float target, int duration) {
		startTime = -1;
		lastValue = 0f;
		this.start = start;
		this.target = target;
		distance = this.target - this.start;
		this.finished = false;
		this.duration = duration;
	}

	// true while the animation is still running
	public boolean isRunning() {
		return !finished;
	}

	// returns the change in offset since the previous call
	public float computeOffset() {
		// The first call only starts the clock and returns 0. For start 0, target 60 and duration
		// 200: at 100 ms it returns 30; after 200 ms it returns the remaining 30 and marks itself
		// finished.
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
			offset = 0;
		} else {
			long past = System.currentTimeMillis() - startTime;
			if (past < duration) {
				float cur = past / duration * distance;
				offset = cur - lastValue;
				lastValue = cur;
			} else {
				finished = true;
				offset = distance - lastValue;
			}
		}
		return offset;
	}

	public void abort() {
		finished = true;
	}

}
