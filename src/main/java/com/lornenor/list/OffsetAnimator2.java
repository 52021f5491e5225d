/*
 * Linear tween of the list's offset. Its update returns the change since the previous call, and
 * dispatchDraw adds that to offset on each frame.
 */
package com.lornenor.list;

class OffsetAnimator2 {
	private long startTime;
	private float duration;
	private float distance;
	private boolean finished;
	public float target;
	public float current;
	private float currentValue;
	private float lastValue;

	final PullRefreshListView list;

	public OffsetAnimator2(PullRefreshListView list) {
		this.list = list;
		startTime = -1;
		finished = true;
	}

	public void start(float current, float target, int duration) {
		startTime = -1;
		lastValue = 0;
		this.current = current;
		this.target = target;
		this.distance = this.target - this.current;
		finished = false;
		this.duration = duration;
	}

	public boolean isRunning() {
		return !finished;
	}

	/**
	 * The first call only starts the clock and returns 0, and the last call returns whatever
	 * remains, so the steps add up to distance. For example, with a distance of 60 over 200 ms, a
	 * call at 100 ms returns 30 and a call at 250 ms returns the other 30.
	 */
	public float update() {
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
			currentValue = 0;
		} else {
			long currentTime = System.currentTimeMillis();
			long elapsedTime = currentTime - startTime;
			if (elapsedTime < duration) {
				float t = (float) elapsedTime / duration;
				currentValue = t * distance - lastValue;
				lastValue = t * distance;
			} else {
				finished = true;
				currentValue = distance - lastValue;
			}
		}
		return currentValue;
	}

	public void stop() {
		finished = true;
	}
}
