/*
 * Runs a background loop that decodes bitmaps for the ImageItem pages of a PagerView. requestLoad
 * fills a queue with the requested page and its wrap-around neighbours; run takes the head,
 * decodes a full image scaled to the screen or else a thumbnail at an eighth of the screen, sets
 * the page state and asks the owner to refresh it. queue and current are guarded by this object's
 * monitor, and the loop waits on it while the queue is empty. A byte total is kept against
 * maxBytes, and once it is exceeded, bitmaps of pages away from the owner's current page are
 * freed.
 */
package com.pelsarix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;

class ImageLoadThread extends Thread {
	final PagerView owner;
	/**
	 * Budget of 18 MiB for decoded bitmaps, compared with usedBytes, which sums rowBytes times
	 * height of each bitmap counted in.
	 */
	int maxBytes = 18 * 1024 * 1024;
	private boolean started = false;
	private int usedBytes = 0;
	private boolean running = true;
	private boolean loading = false;
	private boolean waiting = false;
	private ArrayList queue = new ArrayList();
	private ImageItem current = null;
	private GuardedFileInputStream stream;

	ImageLoadThread(PagerView owner) {
		this.owner = owner;
	}

	/**
	 * Calls markClosed on the stream being decoded, then resets every queued page to state 0 so a
	 * later requestLoad can queue it again.
	 */
	public void clearQueue() {
		GuardedFileInputStream s = this.stream;
		if (loading && s != null) {
			s.markClosed();
		}
		synchronized (this) {
			this.current = null;
			for (int i = 0; i < this.queue.size(); i++) {
				((ImageItem) this.queue.get(i)).state = 0;
			}
			this.queue.clear();
		}
	}

	public void requestLoad(ImageItem fp) {
		synchronized (this) {
			if (this.current != fp) {

				if (owner.pages.size() != 1) {
					// queue the requested page together with its neighbours (wrapping around)
					int prevIndex;
					// With five pages and fp at index 0, prev is 4 and next is 1, and they are
					// queued in the order fp, prev, next.
					int currentIndex = owner.pages.indexOf(fp);
					if (currentIndex - 1 < 0) {
						prevIndex = owner.pages.size() - 1;
					} else {
						prevIndex = currentIndex - 1;
					}

					ImageItem prev = (ImageItem) owner.pages.get(prevIndex);

					int nextIndex;
					if (currentIndex + 1 >= owner.pages.size()) {
						nextIndex = 0;
					} else {
						nextIndex = currentIndex + 1;
					}

					ImageItem next = (ImageItem) owner.pages.get(nextIndex);
					// The decode in progress is aborted only when it belongs to none of the three
					// pages now wanted.
					if ((this.current != null) && (this.current != fp)
							&& (this.current != prev) && (this.current != next)) {
						clearQueue();
					}

					for (int i = 0; i < this.queue.size(); i++) {
						((ImageItem) this.queue.get(i)).state = 0;
					}

					this.queue.clear();
					// Only pages in state 0 or 5 are queued and marked 1; a page in any other
					// state is skipped.
					if ((fp.state == 0) || (fp.state == 5)) {
						fp.state = 1;
						this.queue.add(fp);
					}

					if ((prev.state == 0) || (prev.state == 5)) {
						prev.state = 1;
						this.queue.add(prev);
					}

					if ((next.state == 0) || (next.state == 5)) {
						next.state = 1;
						this.queue.add(next);
					}

				} else if ((fp.state == 0) || (fp.state == 5)) {
					fp.state = 1;
					this.queue.add(fp);
				}

				// notifyAll has to run while this monitor is held, and it is only needed when run
				// is parked in wait.
				if (this.waiting) {
					notifyAll();
				}
			}
		}
	}

	/**
	 * Drops each page's bitmap references, subtracting rowBytes times height from usedBytes for
	 * any bitmap not yet recycled, and sets state 0; the bitmaps are not recycled here.
	 */
	public void releaseBitmaps(ArrayList list) {
		if (list != null) {
			for (int j = 0; j < list.size(); j++) {
				ImageItem temp = (ImageItem) list.get(j);

				temp.state = 0;

				if ((temp.thumbnail != null) && (!temp.thumbnail.isRecycled())) {
					this.usedBytes -= temp.thumbnail.getRowBytes()
							* temp.thumbnail.getHeight();
					temp.thumbnail = null;
				}

				if ((temp.fullImage == null) || (temp.fullImage.isRecycled())) {
					continue;
				}

				this.usedBytes -= temp.fullImage.getRowBytes()
						* temp.fullImage.getHeight();

				temp.fullImage = null;
			}
		}
	}

	public void stopLoading() {
		this.running = false;

		if (this.waiting)
			synchronized (this) {
				notifyAll();
			}
	}

	/**
	 * If fp is the page being decoded, its stream is marked closed through clearQueue; otherwise
	 * fp is simply taken out of the queue.
	 */
	public void removeTask(ImageItem fp) {
		if (this.current == fp) {
			if (this.loading)
				clearQueue();
		} else
			synchronized (this) {
				this.queue.remove(fp);
			}

		if ((fp.thumbnail != null) && (!fp.thumbnail.isRecycled())) {
			this.usedBytes -= fp.thumbnail.getRowBytes()
					* fp.thumbnail.getHeight();
			fp.thumbnail = null;
		}

		if ((fp.fullImage != null) && (!fp.fullImage.isRecycled())) {
			this.usedBytes -= fp.fullImage.getRowBytes()
					* fp.fullImage.getHeight();
			fp.fullImage = null;
		}
	}

	public void run() {
	
		while (this.running) {
			ImageItem current = null;
			try{
			this.current = current = null;
			synchronized (this) {
				// An empty queue parks the thread; after a wake-up with running still true,
				// current is null and the loop goes round to look at the queue again.
				if (queue.size() > 0)
					this.current = current = (ImageItem) queue.remove(0);
				else {
					waiting = true;
					wait();

					if (!running)
						break;
				}
				waiting = false;
				if (current == null)
					continue;
				loading = true;
			}

			if ((current.fullImage == null) || (current.fullImage.isRecycled())) {
				current.fullImage = null;
				File srcfile = new File(current.source.absolutePath);
				if (srcfile.exists()) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(current.source.absolutePath,
							options);
					int picWidth = options.outWidth;
					int picHeight = options.outHeight;
					if ((picWidth <= ViewUtils.screenWidth)
							&& (picHeight <= ViewUtils.screenHeight))
						options.inSampleSize = 1;
					else {
						// Takes the smaller of the two ratios, so the decoded image still covers
						// the screen in both directions: on a 1080x1920 screen, a 3240x5760 image
						// gives 3 and 3, so the sample is 3, while a 4000x500 image gives 3 and 0,
						// clamped to 1.
						int n1 = picWidth / ViewUtils.screenWidth;
						int n2 = picHeight / ViewUtils.screenHeight;
						if (n1 >= n2) {
							n1 = n2;
						}
						options.inSampleSize = n1;
						if (options.inSampleSize < 1) {
							options.inSampleSize = 1;
						}
					}

					options.inJustDecodeBounds = false;
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inPurgeable = true;
					options.inInputShareable = true;

					this.stream = new GuardedFileInputStream(this.owner,
							current.source.absolutePath);
					current.fullImage = BitmapFactory.decodeStream(
							this.stream, null, options);
				}

				// Once the full image is there, any thumbnail is recycled and its bytes are taken
				// off the total.
				if (current.fullImage != null) {
					this.usedBytes += current.fullImage.getRowBytes()
							* current.fullImage.getHeight();

					if ((current.thumbnail != null)
							&& (!current.thumbnail.isRecycled())) {
						this.usedBytes -= current.thumbnail.getRowBytes()
								* current.thumbnail.getHeight();

						current.thumbnail.recycle();
						current.thumbnail = null;
					}
				} else if (current.source.title != null) {
					srcfile = new File(current.source.title);

					if ((srcfile.exists())
							&& ((current.thumbnail == null) || (current.thumbnail
									.isRecycled()))) {
						current.thumbnail = null;

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(current.source.title, options);
						int picWidth = options.outWidth;
						int picHeight = options.outHeight;

						if ((picWidth < ViewUtils.screenWidth / 8)
								&& (picHeight < ViewUtils.screenHeight / 8)) {
							options.inSampleSize = 1;
						} else {
							int n1 = picWidth / (ViewUtils.screenWidth / 8);
							int n2 = picHeight / (ViewUtils.screenHeight / 8);

							if (n1 >= n2) {
								n1 = n2;
							}

							options.inSampleSize = n1;

							if (options.inSampleSize < 1) {
								options.inSampleSize = 1;
							}
						}

						options.inJustDecodeBounds = false;
						options.inPreferredConfig = Bitmap.Config.RGB_565;
						options.inPurgeable = true;
						options.inInputShareable = true;

						this.stream = new GuardedFileInputStream(this.owner,
								current.source.title);
						current.thumbnail = BitmapFactory
								.decodeStream(this.stream, null, options);
					}

					if (current.thumbnail != null) {
						this.usedBytes += current.thumbnail.getRowBytes()
								* current.thumbnail.getHeight();
					}
				}

			}

			// State 3 means a full image and 2 means only a thumbnail; a page still at 1 got
			// neither and goes back to 0 so it can be queued again.
			if (current.fullImage != null)
				current.state = 3;
			else if (current.thumbnail != null) {
				current.state = 2;
			}

			if (current.state == 1) {
				current.state = 0;
			}

			// over budget: free bitmaps of pages away from the current one
			if (this.usedBytes > this.maxBytes)
				for (int i = 0; i < this.owner.pages.size(); i++) {
					int currentIndex = this.owner.currentIndex;

					int prevIndex;
					if (this.owner.currentIndex - 1 < 0) {
						prevIndex = this.owner.pageCount - 1;
					} else {
						prevIndex = this.owner.currentIndex - 1;
					}

					int nextIndex;
					if (this.owner.currentIndex + 1 >= this.owner.pageCount) {
						nextIndex = 0;
					} else {
						nextIndex = this.owner.currentIndex + 1;
					}

					if ((i != currentIndex) && (i != prevIndex)
							&& (i != nextIndex)) {
						ImageItem temp = (ImageItem) this.owner.pages.get(i);

						if ((temp.thumbnail != null)
								&& (!temp.thumbnail.isRecycled())) {
							this.usedBytes -= temp.thumbnail.getRowBytes()
									* temp.thumbnail.getHeight();

							temp.thumbnail.recycle();
							temp.thumbnail = null;
						}
						if ((temp.fullImage != null)
								&& (!temp.fullImage.isRecycled())) {
							this.usedBytes -= temp.fullImage.getRowBytes()
									* temp.fullImage.getHeight();

							temp.fullImage.recycle();
							temp.fullImage = null;
						}
						temp.state = 0;

					}

					if (this.usedBytes < this.maxBytes) {
						break;
					}

				}

			if (current.fullImage == null) {
				this.owner.timerThread.enqueue(current);
			}

			if (this.stream != null)
				this.stream.close();
			this.stream = null;
			loading = false;

			if (current.state != 0) {
				owner.refreshPage(current);
			}
			current = null;
			}
			catch(Exception e){
				// Any failure puts the page back in state 0 so a later request can retry it.
				if(current != null)
				{
					current.state = 0;
				}
				current = null;
				loading = false;
				
			}

		}

		ViewUtils.log("load thread was over");
		this.usedBytes = 0;
		this.owner.autoPlayThread = null;
	}
}
