/*
 * Receives each load's outcome on a worker thread, along with the task's file name and tag.
 */
package com.app.util;

public interface ImageCallback {
	public void onSuccess(String fileName, Object tag);
	public void onFailure(String fileName, Object tag);
}
