/*
 * Tweens one value linearly over a duration in milliseconds, handing out increments rather than
 * positions: start sets the range, and each computeValue call returns the change since the
 * previous call, for the caller to add to its own value.
 */
package com.pelsarix;

class ScrollAnimator {
	final PagerView owner;
	private float lastValue;
	private float range;
	private boolean finished;
	public float startValue, endValue;
	private float currentValue, duration;
	private long startTime;

	public ScrollAnimator(PagerView view) {
		this.owner = view;
		this.startTime = -1;
		this.finished = true;
	}

	public void start(float startValue, float endValue, int duration) {
		this.startTime = -1;
		this.lastValue = 0.0f;
		this.startValue = startValue;
		this.endValue = endValue;
		this.range = this.endValue - this.startValue;
		this.finished = false;
		this.duration = (float) duration;
	}

	/**
	 * Returns true while the animation is still running.
	 */
	public boolean isRunning() {
		return !this.finished;
	}

	/**
	 * The first call only starts the clock and returns 0; the last returns what remains of the
	 * range, so the increments sum to it exactly. E.g. a range of -1000 over 400 ms has given -250
	 * in total by 100 ms.
	 */
	public float computeValue() {
		if (this.startTime == -1) {
			this.startTime = System.currentTimeMillis();
			this.currentValue = 0.0f;
		} else {
			long delta = System.currentTimeMillis() - this.startTime;
			if (delta < this.duration) {
				float newValue = (((float) delta) / this.duration) * this.range;
				this.currentValue = newValue - this.lastValue;
				this.lastValue = newValue;
			} else {
				this.finished = true;
				this.currentValue = this.range - this.lastValue;
			}
		}
		return this.currentValue;
	}

	public void stop() {
		this.finished = true;
	}
}
