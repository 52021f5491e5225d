/*
 * Queues image requests for the two worker threads it starts when constructed. DecodeWorker checks
 * the disk first and passes misses to DownloadWorker. Both queues and the handoffs between them
 * are guarded by the literal "signl", and enqueue notifies on it to wake waiting workers.
 */
package com.app.util;

import java.util.ArrayList;

public class ImageLoader {

	private DownloadWorker downloader;
	private DecodeWorker loader;

	/**
	 * This must be the same literal the workers synchronize on. Java interns equal string
	 * literals, which makes them one object.
	 */
	private final String lock = "signl";
	boolean running = true;

	ArrayList loadQueue;
	ArrayList downloadQueue;

	public ImageLoader() {
		downloader = new DownloadWorker(this);
		loader = new DecodeWorker(this);

		loadQueue = new ArrayList();
		downloadQueue = new ArrayList();

		downloader.start();
		loader.start();
	}

	public void clear() {
		synchronized (lock) {
			loadQueue.clear();
			downloadQueue.clear();
		}
	}

	/**
	 * A null url, dir, fileName or tag drops the request silently; a null callback is allowed.
	 */
	public void load(String url, String dir, String fileName,
			ImageCallback back, Object tag) {
		if (url == null || dir == null || fileName == null || tag == null)
			return;
		enqueue(url, dir, fileName, back, false, tag);
	}

	public void enqueue(String url, String dir, String fileName,
			ImageCallback back, boolean flag, Object tag) {
		// A request is a duplicate, and is dropped, when url, dir and fileName are equal and
		// callback and tag are the same objects. The check covers both workers' current tasks and
		// both queues.
		synchronized (lock) {
			// skip tasks that are already being processed or queued
			for (int i = 0; i < 2; i++) {
				LoadTask task = null;
				if (i == 0)
					task = loader.task;
				else
					task = downloader.task;
				if (task == null)
					continue;
				if (url.equals(task.url) && dir.equals(task.dir)
						&& fileName.equals(task.fileName)
						&& back == task.callback && tag == task.tag) {
					return;
				}
			}
			for (int i = 0; i < loadQueue.size(); i++) {
				LoadTask task = (LoadTask) loadQueue.get(i);
				if (url.equals(task.url) && dir.equals(task.dir)
						&& fileName.equals(task.fileName)
						&& back == task.callback && tag == task.tag)
					return;
			}

			for (int i = 0; i < downloadQueue.size(); i++) {
				LoadTask task = (LoadTask) downloadQueue.get(i);
				if (url.equals(task.url) && dir.equals(task.dir)
						&& fileName.equals(task.fileName)
						&& back == task.callback && tag == task.tag)
					return;

			}
			loadQueue.add(new LoadTask(this, url, dir, fileName, back, flag,
					tag));
			lock.notifyAll();
		}
	}

}
