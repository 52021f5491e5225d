package com.jalmetro.yizhong;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ViewAnimator shadow swaps the shown child without its in and out animations, so SlidingViewFlipper
 * never hears an animation end (its pages stay "animating", get no onShow, ignore the back key). This shadow implements
 * nothing of ViewAnimator, so ViewAnimator runs as on a device and Robolectric plays the animations on its clock.
 */
@Implements(ViewAnimator.class)
public class ShadowSlidingViewAnimator extends ShadowViewGroup {
}
