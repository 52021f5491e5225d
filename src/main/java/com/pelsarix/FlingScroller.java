/*
 * Produces decaying horizontal scroll steps for HorizontalStripView. fling starts a curve, each
 * draw calls advance and then getOffset for the distance to scroll, and stop ends the curve early.
 */
package com.pelsarix;

class FlingScroller {

    final HorizontalStripView owner;
    private float velocity;
    private float quadCoeff;
    private float linearCoeff;
    private float constCoeff;
    private float position;
    private float velocityY;
    private float velocityX;

    public FlingScroller(HorizontalStripView stripView) {
        owner = stripView;
        constCoeff = 800.0f;
        linearCoeff = -200.0f;
        quadCoeff = 10.0f;
        position = 0.0f;
        velocity = 0.0f;
        velocityX = 0.0f;
        velocityY = 0.0f;
    }

    public void stop() {
        velocity = 0.0f;
    }

    public void fling(float velocityX, float velocityY) {
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        velocity = 0.1f;
    }

    // Steps a quadratic decay curve; reports true for every step while a fling is running.
    public boolean advance() {
        boolean compute = false;
        if (velocity != 0.0f) {
            // With velocity serving as the step t (0.1 after fling, then +0.1 per call), position
            // = 10t² − 200t + 800 is 780.1 at t = 0.1 and reaches zero near t = 5.5, so a fling
            // lasts about 55 steps; the step that drops to zero or below still returns true, and
            // velocity is zeroed for the next call.
            position = quadCoeff * (velocity * velocity) + linearCoeff * velocity + constCoeff;
            if (position > 0.0f) {
                compute = true;
            }
            if (!compute) {
                velocity = 0.0f;
            } else {
                velocity += 0.1f;
            }
            compute = true;
        }
        return compute;
    }

    public float getOffset() {
        // Dividing by the starting constant 800 scales velocityX by a factor near 1 at first
        // (780.1 / 800 ≈ 0.975) that then shrinks toward 0.
        return position / 800.0f * velocityX;
    }
}
