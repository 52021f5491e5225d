/*
 * Receives SeekBarView progress ratios, while dragging and when released.
 */
package com.pelsarix;

public interface OnSeekListener  {
	public void onProgressChanged(float ratio);
	public void onProgressFinished(float ratio);
}
