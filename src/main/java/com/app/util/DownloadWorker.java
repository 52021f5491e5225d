/*
 * Background thread that takes tasks from downloadQueue and fetches each missing file over HTTP
 * into a temporary file, then renames it into place. It then checks the file by decoding its
 * bounds and reports success or failure through the callback. The task field holds the item in
 * progress, so ImageLoader.enqueue can skip duplicates of it.
 */
package com.app.util;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

class DownloadWorker extends Thread {

	final ImageLoader imageLoader;
	LoadTask task;

	DownloadWorker(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public void run() {
		while (imageLoader.running){
			try {
				synchronized ("signl") {
					if (imageLoader.downloadQueue.size() == 0) {
						"signl".wait();
						continue;
					}
					task = (LoadTask) imageLoader.downloadQueue.remove(0);
				}
				File file = new File(task.dir, task.fileName);
				// Downloading under a timestamped temporary name means a partial file never
				// appears under the final name, where DecodeWorker would take it as present.
				File tempFile = new File(task.dir, "###temp"
						+ System.currentTimeMillis());
				// If the file already exists, for example because an earlier task with the same
				// name fetched it, the download is skipped and the file goes straight to the
				// check.
				if (!file.exists()) {
					String url = task.url;
					if (url.contains(" "))
						url = url.replace(" ", "%20");
					HttpGet httpGet = new HttpGet(url);
					DefaultHttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 5000);
					HttpResponse resp = httpClient.execute(httpGet);
					// When the header is missing, totalBytes keeps its starting 0; downloadedBytes
					// grows as each chunk arrives.
					Header[] headers = resp.getHeaders("Content-Length");
					if (headers.length != 0) {
						Header header = headers[0];
						task.totalBytes = Integer.parseInt(header.getValue());
					}

					InputStream in = resp.getEntity().getContent();
					OutputStream out = new FileOutputStream(tempFile);
					int n, bufSize = 1024 * 8;
					byte[] buf = new byte[bufSize];
					task.downloadedBytes = 0;
					// Checking running between reads lets a shutdown stop a long download;
					// otherwise the loop ends at end of stream.
					while (imageLoader.running){
						if ((n = in.read(buf)) != -1){
							out.write(buf, 0, n);
							task.downloadedBytes += n;
						}else
							break;
					}
					in.close();
					out.close();
					if (!imageLoader.running) {
						if (tempFile.exists())
							tempFile.delete();
						// This break also leaves the outer loop, so the thread ends without
						// reporting this task.
						break;
					}
					// If the rename fails, both files are removed, so the bounds check below fails
					// and onFailure is reported.
					if (!tempFile.renameTo(file)) {
						if (tempFile.exists())
							tempFile.delete();
						if (file.exists())
							file.delete();
					}
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				if (options.mCancel || options.outWidth == -1
						|| options.outHeight == -1) {
					if (file.exists())
						file.delete();
					synchronized ("signl") {
						if (task.callback != null)
							task.callback.onFailure(task.fileName, task.tag);
					}
				} else {
					synchronized ("signl") {
						if (task.callback != null)
							task.callback.onSuccess(task.fileName, task.tag);
					}
				}
				task = null;
			} catch (Exception e) {
				ViewUtils.log("downloader worker error:" + e.toString());
				LoadTask failed = task;
				task = null;
				if (failed != null) {
					synchronized ("signl") {
						if (failed.callback != null)
							failed.callback.onFailure(failed.fileName, failed.tag);
					}
				}
			}
		}
		ViewUtils.log("downloader thread was over!");
	}
}
