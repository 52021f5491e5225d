/*
 * Background thread that takes tasks from loadQueue and checks whether each image file exists and
 * can be decoded. On success it calls the callback; otherwise it moves the task to downloadQueue.
 * It waits on the literal "signl", which is the same interned object as ImageLoader's lock.
 */
package com.app.util;

import android.graphics.BitmapFactory;

import java.io.File;

class DecodeWorker extends Thread {

	final ImageLoader imageLoader;
	LoadTask task;

	DecodeWorker(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public void run() {
		while (imageLoader.running) {
			try {
				synchronized ("signl") {
					if (imageLoader.loadQueue.size() == 0) {
						"signl".wait();
						continue;
					}
					task = (LoadTask) imageLoader.loadQueue.remove(0);
				}
				File file = new File(task.dir, task.fileName);
				if (!file.exists()) {
					synchronized ("signl") {
						imageLoader.downloadQueue.add(task);
						"signl".notifyAll();
					}
					task = null;
					continue;
				}
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getAbsolutePath(), op);
				// A file whose bounds can't be read is deleted, so the download worker fetches it
				// again instead of treating it as present.
				if (op.mCancel || op.outWidth == -1 || op.outHeight == -1) {
					if (file.exists())
						file.delete();
					synchronized ("signl") {
						imageLoader.downloadQueue.add(task);
						"signl".notifyAll();
					}
					task = null;
					continue;
				}
				synchronized ("signl") {
					// The callback runs on this thread while the shared lock is held.
					if (task.callback != null)
						task.callback.onSuccess(task.fileName, task.tag);
				}
				task = null;
			} catch (Exception e) {
				ViewUtils.log("loader worker error:" + e.toString());
			}
		}
		ViewUtils.log("loader thread was over!");
	}
}
