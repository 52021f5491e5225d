/*
 * Receives a selected index and an add flag from ItemSelectTask.
 */
package com.pelsarix;

public interface OnSelectionListener  {
	public void onSelected(int which, boolean add);
}
