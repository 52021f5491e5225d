/*
 * Holds one image request as it moves from the load queue to the download queue; the download
 * worker fills in the byte counts while it streams the file.
 */
package com.app.util;

class LoadTask {

	final ImageLoader loader;
	public boolean flag;

	public String url;
	public String dir;
	public String fileName;

	public ImageCallback callback;
	public Object tag;

	public int totalBytes;
	public int downloadedBytes;

	public LoadTask(ImageLoader imageLoader, String url, String dir,
			String fileName, ImageCallback callback, boolean flag, Object tag) {
		loader = imageLoader;
		this.flag = flag;

		this.url = url;
		this.dir = dir;
		this.fileName = fileName;

		this.callback = callback;
		this.tag = tag;
	}
}
