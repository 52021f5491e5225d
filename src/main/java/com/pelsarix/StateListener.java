/*
 * Declares start and stop callbacks for observers of the slider view's state.
 */
package com.pelsarix;

/////////////////////////////////////////////////////////////
// StateListener
/////////////////////////////////////////////////////////////

/**
 * Slider view state listener<br>
 */
public interface StateListener {
   public void onStart();
   public void onStop();
}
