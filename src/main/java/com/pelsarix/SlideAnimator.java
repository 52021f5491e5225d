/*
 * Two-axis form of the same increment scheme: start takes the X pair, then the Y pair, and each
 * update call computes per-axis steps since the previous update, read back through getStepX and
 * getStepY.
 */
package com.pelsarix;

class SlideAnimator {
	final PagerView owner;
	private float lastElapsedX;
	private float lastElapsedY;
	private float rangeX;
	private float rangeY;
	private float stepX;
	private float stepY;
	private boolean finished;
	public float fromX, fromY, toX, toY;
	private float duration;
	private long startTime;

	public SlideAnimator(PagerView view) {
		this.owner = view;
		this.startTime = -1;
		this.finished = true;
	}

	public void start(float fromX, float toX, float fromY, float toY, int duration) {
		this.startTime = -1;
		this.lastElapsedX = 0.0f;
		this.lastElapsedY = 0.0f;
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		this.rangeX = toX - fromX;
		this.rangeY = toY - fromY;
		this.finished = false;
		this.duration = duration;
	}

	/**
	 * Returns true on every call that produced steps, including the finishing one with the
	 * remainders, and false afterwards; the first call starts the clock with zero steps. E.g. Y
	 * from 0 to 800 over 600 ms: an update at 150 ms gives stepY 200.
	 */
	public boolean update() {
		if (this.finished) {
			return false;
		}
		if (this.startTime == -1) {
			this.startTime = System.currentTimeMillis();
			this.stepX = 0.0f;
			this.stepY = 0.0f;
		} else {
			long delta = System.currentTimeMillis() - this.startTime;
			if (delta < this.duration) {
				float nextX = (((float) delta) / this.duration) * this.rangeX;
				this.stepX = nextX - this.lastElapsedX;
				this.lastElapsedX = nextX;
				float nextY = (((float) delta) / this.duration) * this.rangeY;
				this.stepY = nextY - this.lastElapsedY;
				this.lastElapsedY = nextY;
			} else {
				this.finished = true;
				this.stepX = this.rangeX - this.lastElapsedX;
				this.stepY = this.rangeY - this.lastElapsedY;
			}
		}
		return true;
	}

	/**
	 * True from start until the finishing update; unlike update(), it does not advance.
	 */
	public boolean isRunning() {
		return !this.finished;
	}

	public float getStepX() {
		return this.stepX;
	}

	public float getStepY() {
		return this.stepY;
	}

	/**
	 * Ends the slide without a final step; later update calls return false.
	 */
	public void finish() {
		this.finished = true;
	}
}
