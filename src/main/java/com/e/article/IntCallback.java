/*
 * Callback that delivers one integer result through onResult.
 */
package com.e.article;

public interface IntCallback {
	public void onResult(int count);
}
