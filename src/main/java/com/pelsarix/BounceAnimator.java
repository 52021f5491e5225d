/*
 * Eases a pair of offsets from nearly full scale down to zero. start stores the scales and sets
 * time to 0.1, each step call evaluates the curve and advances time, and getOffsetX and getOffsetY
 * scale the latest displacement by displacement/800. A time of 0 means idle, which stop forces.
 */
package com.pelsarix;

class BounceAnimator {
	final PagerView owner;
	private final float timeStep = 10.0f;
	private final float accelFactor = -200.0f;
	private final float restValue = 800.0f;
	private float displacement;
	private float time;
	private float scaleX;
	private float scaleY;

	public BounceAnimator(PagerView view) {
		this.owner = view;
		this.displacement = 0.0f;
		this.time = 0.0f;
		this.scaleX = 0.0f;
		this.scaleY = 0.0f;
	}

	public void stop() {
		this.time = 0.0f;
	}

	public void start(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.time = 0.1f;
	}

	public boolean step() {
		boolean moved = false;
		if (this.time != 0.0f) {
			// The curve 10t² − 200t + 800 gives 780.1 at t = 0.1 and first reaches zero or below
			// near t = 5.6, which ends the run; that last step still returns true.
			this.displacement = ((this.timeStep * (this.time * this.time)) + (this.accelFactor * this.time))
					+ this.restValue;
			if (!(this.displacement > 0.0f)) {
				this.time = 0.0f;
			} else {
				this.time += 0.1f;
			}
			moved = true;
		}
		return moved;
	}

	public float getOffsetX() {
		return (this.displacement / this.restValue) * this.scaleX;
	}

	public float getOffsetY() {
		return (this.displacement / this.restValue) * this.scaleY;
	}
}
