/*
 * Shows a list of image pages one screen wide and lets the user swipe between them. Each frame
 * draws primarySlot at the shared horizontal offset and secondarySlot one width to the side that
 * offset reveals. Touch changes offset; on release a fling or settle starts the ScrollAnimator,
 * whose increments draw applies before moving currentIndex once offset reaches a full width.
 * Auto-play runs through PagerHandler messages that call autoPlayTick. With canDelete, startSwipe
 * slides the current slot down while its neighbour moves in, and the page is removed when the
 * slide ends.
 */
package com.pelsarix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.app.util.ViewUtils;

import java.util.ArrayList;

public class PagerView extends View {
	/**
	 * Dot diameter in dot mode, and the unit for the dot layout and the band behind it.
	 */
	private final float dotSpacing = ViewUtils.dpToPixels(6.0f);
	private boolean loop = false;
	boolean autoLoop = false;
	private boolean canZoom = false;
	boolean canDelete = false;
	private StateListener monopolyListener;
	private int pageNumberMode = 0;
	ItemListener listener;
	ArrayList pages;
	/**
	 * pageCount is -1 while released or suspended, and draw and onTouchEvent act only when it is
	 * above 0. currentIndex is the page in primarySlot; dotIndex is the page the indicator
	 * highlights.
	 */
	int pageCount = -1, currentIndex = 0, dotIndex = 0;
	private int width, height;
	/**
	 * bouncingForward is the direction of non-looping auto-play; sliding is true during a deletion
	 * slide and blocks touch input.
	 */
	private boolean bouncingForward = true, sliding = false;
	int imageType = 10001;
	/**
	 * Horizontal shift of primarySlot in pixels; positive means dragged right, revealing the
	 * previous page. draw folds it back under one width.
	 */
	float offset;
	ScrollAnimator scroller = new ScrollAnimator(this);
	SlideAnimator slider = new SlideAnimator(this);
	ImageLoadThread autoPlayThread = new ImageLoadThread(this);
	ImageDownloader timerThread = new ImageDownloader(this);
	/**
	 * Index kept by message 1003 and restored by message 1004.
	 */
	int savedIndex = 0;
	Handler handler = new PagerHandler(this);
	private Paint paint;
	/**
	 * totalDx and totalDy add up the drag since touch down, only when a monopoly listener is set,
	 * to detect a mainly vertical drag.
	 */
	private float totalDx, totalDy, lastTouchX, lastTouchY;
	private VelocityTracker velocityTracker;
	ZoomRenderer primarySlot, secondarySlot;
	/**
	 * -1 until the first text indicator is drawn, then cached.
	 */
	private float textHeight = -1.0f;
	/**
	 * The slot being deleted and its neighbour during a deletion slide; nextSlot is null when
	 * there is no neighbour.
	 */
	private ZoomRenderer currentSlot, nextSlot;
	private RectF indicatorRect = new RectF();
	/**
	 * Finger distance at the previous pinch move; -10000 marks a pinch that has not measured yet.
	 */
	private float lastDistance;
	private int zoomCenterX, zoomCenterY;
	/**
	 * zoomSlot is the slot under an active pinch; touchedSlot receives single-finger events until
	 * it declines a move.
	 */
	private ZoomRenderer zoomSlot, touchedSlot;

	/**
	 * The type code picks the loader's byte budget, 10005 the smallest and 10007 the largest. Both
	 * worker threads start here, and destroy is what stops them.
	 */
	public PagerView(Context context, int type) {
		super(context);
		if (type == 10005) {
			this.autoPlayThread.maxBytes = 5242880;
		} else if (type == 10007) {
			this.autoPlayThread.maxBytes = 36700160;
		} else {
			this.autoPlayThread.maxBytes = 18874368;
		}
		this.autoPlayThread.start();
		this.timerThread.start();
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setTextSize(ViewUtils.spToPixels(12.0f));
		this.paint.setTextAlign(Paint.Align.CENTER);
		this.velocityTracker = VelocityTracker.obtain();
		this.primarySlot = new ZoomRenderer(this);
		this.secondarySlot = new ZoomRenderer(this);
	}

	/**
	 * Drops page i and its pending load task, reports the removed index through onPageSelected,
	 * and calls onTap once the list is empty.
	 */
	private void removePage(int i) {
		this.autoPlayThread.removeTask((ImageItem) this.pages.remove(i));
		this.pageCount = this.pages.size();
		if (this.listener != null) {
			this.listener.onPageSelected(i);
		}
		if (this.pageCount == 0 && this.listener != null) {
			this.listener.onTap();
		}
	}

	private void drawIndicator(Canvas canvas) {
		// Text "n/count" label unless dot mode is requested for at most 12 pages
		if (this.pageNumberMode != 10003 || this.pageCount > 12) {
			String label = new StringBuilder(String.valueOf(this.dotIndex + 1)).append("/")
					.append(this.pageCount).toString();
			float labelWidth = this.paint.measureText(label);
			this.paint.setColor(1711276032);
			float centerX = width / 2;
			if (this.textHeight == -1.0f) {
				this.textHeight = ViewUtils.getTextHeight(this.paint);
			}
			// The pill sits 8 px above the bottom edge, padded 16 px sideways and 6 px vertically
			// around the label.
			float baseY = ((float) this.height) - this.textHeight - 8.0f;
			this.indicatorRect.set(centerX - (labelWidth / 2.0f) - 16.0f, baseY - 6.0f, (labelWidth / 2.0f) + centerX + 16.0f,
					this.textHeight + baseY + 6.0f);
			canvas.drawRoundRect(this.indicatorRect, 16.0f, 16.0f, this.paint);
			this.paint.setColor(-1);
			canvas.drawText(label, (float) (this.width / 2), this.textHeight + baseY, this.paint);
			return;
		}
		// Dots take every second of 2*pageCount - 1 positions, so each gap equals a dot. E.g. 3
		// pages: count 6, start is 2.5 spacings, the loop visits 0, 2 and 4, and the centres land
		// at -2, 0 and +2 spacings from the middle.
		int count = this.pageCount * 2;
		float start = (((float) (count - 1)) * this.dotSpacing) / 2.0f;
		float startX = (((float) this.width) / 2.0f) - start;
		this.paint.setColor(855638016);
		// start is reused as the bottom of a band two spacings tall; the dots are centred one
		// spacing above that bottom.
		start = ((float) this.height) - (1.2f * this.dotSpacing);
		float baseY2 = start - this.dotSpacing;
		canvas.drawRect(0.0f, baseY2 - this.dotSpacing, this.width, start, this.paint);
		int childCount = 0;
		for (int asInt = 0; asInt < count - 1; asInt += 2) {
			// childCount counts dots, so it can be compared with dotIndex while asInt advances by
			// two.
			if (childCount == this.dotIndex) {
				this.paint.setColor(-5636095);
			} else {
				this.paint.setColor(-12895429);
			}
			canvas.drawCircle((((float) asInt) * this.dotSpacing) + startX
					+ (this.dotSpacing / 2.0f), baseY2, this.dotSpacing / 2.0f, this.paint);
			childCount++;
		}
	}

	/**
	 * Static bridges that let other classes in the package reach the private startSwipe and
	 * bindPageToSlots.
	 */
	static void beginSwipe(PagerView view, ZoomRenderer slot) {
		view.startSwipe(slot);
	}

	static void bindToSlots(PagerView view, ImageItem item) {
		view.bindPageToSlots(item);
	}

	/**
	 * Deletion slide setup. The neighbour is the next page, or the previous one when the current
	 * page is last; with a single page it comes out -1, so nextSlot is cleared and only the
	 * current slot moves. The neighbour is parked one width right or left, and the slider runs X
	 * from there to 0 and Y from 0 to height over 600 ms; draw applies X steps to nextSlot and Y
	 * steps to currentSlot.
	 */
	private void startSwipe(ZoomRenderer slot) {
		this.sliding = true;
		this.currentSlot = slot;
		this.nextSlot = this.currentSlot == this.primarySlot ? this.secondarySlot : this.primarySlot;
		int nextIndex = this.currentSlot.currentIndex + 1;
		if (nextIndex > this.pageCount - 1) {
			nextIndex = this.currentSlot.currentIndex - 1;
		}
		if (nextIndex >= 0) {
			this.nextSlot.setCurrentIndex(nextIndex);
			this.nextSlot.offsetX = (nextIndex > this.currentSlot.currentIndex ? width : -width)
					+ this.currentSlot.offsetX;
			this.slider.start(this.nextSlot.offsetX, 0.0f, 0.0f, (float) this.height, 600);
		} else {
			this.nextSlot = null;
			this.slider.start(0.0f, 0.0f, 0.0f, (float) this.height, 600);
		}
	}

	/**
	 * Passes item to both slots; each slot's onItemUpdated decides what to do with it.
	 */
	private void bindPageToSlots(ImageItem item) {
		this.primarySlot.onItemUpdated(item);
		this.secondarySlot.onItemUpdated(item);
	}

	/**
	 * Reacts only to horizontal speeds above 1500 px/s, animating in the direction of motion;
	 * otherwise it returns false so settleAfterDrag runs. Scroll time is proportional to the
	 * distance left: width 1000, offset -300 and a leftward fling leave 700 px, so 420 ms to
	 * -1000.
	 */
	private boolean handleFling(float velocityX, float velocityY) {
		boolean handled = false;
		// Without looping, or with a single page, a drag outward past the first or last page is
		// not animated.
		if ((this.loop && this.pageCount != 1)
				|| ((this.currentIndex != 0 || !(this.offset > 0.0f)) && (this.currentIndex != this.pageCount - 1 || !(this.offset < 0.0f)))) {
			float remaining;
			if (velocityX < -1500.0f) {
				if (this.offset > 0.0f) {
					remaining = this.offset;
					this.scroller.start(this.offset, 0.0f,
							(int) ((remaining / ((float) this.width)) * 600.0f));
				} else {
					if (this.offset < 0.0f) {
						remaining = ((float) this.width) + this.offset;
						this.scroller.start(this.offset, (float) (-this.width),
								(int) ((remaining / ((float) this.width)) * 600.0f));
					}
				}
				handled = true;
			} else if (velocityX > 1500.0f) {
				if (this.offset > 0.0f) {
					remaining = ((float) this.width) - this.offset;
					this.scroller.start(this.offset, (float) this.width,
							(int) ((remaining / ((float) this.width)) * 600.0f));
				} else {
					if (this.offset < 0.0f) {
						remaining = -this.offset;
						this.scroller.start(this.offset, 0.0f,
								(int) ((remaining / ((float) this.width)) * 600.0f));
					}
				}
				handled = true;
			}
		} else {
			// Edge overdrag is dropped instantly.
			this.offset = 0.0f;
		}
		return handled;
	}

	/**
	 * Same effect as bindPageToSlots, reachable as an instance method from within the package.
	 */
	final void rebindPageToSlots(ImageItem item) {
		this.primarySlot.onItemUpdated(item);
		this.secondarySlot.onItemUpdated(item);
	}

	/**
	 * Repaints only when item is bound to one of the slots; postInvalidate lets this be called
	 * from a non-UI thread.
	 */
	final void refreshPage(ImageItem item) {
		if (this.primarySlot.currentItem != null && this.primarySlot.currentItem == item) {
			postInvalidate();
		} else if (this.secondarySlot.currentItem != null
				&& this.secondarySlot.currentItem == item) {
			postInvalidate();
		}
	}

	/**
	 * Finishes a slow release: half a width or more either way completes the page turn, under 3 px
	 * snaps to 0, and anything else scrolls back. E.g. width 1000, offset 600: 400 px remain, so a
	 * scroll to 1000 over 240 ms.
	 */
	private void settleAfterDrag() {
		float remaining;
		if (this.offset >= ((float) (this.width / 2))) {
			remaining = ((float) this.width) - this.offset;
			this.scroller.start(this.offset, (float) this.width,
					(int) ((remaining / ((float) this.width)) * 600.0f));
		} else if (this.offset <= ((float) (-this.width / 2))
				|| this.offset >= ((float) (this.width / 2))) {
			if (this.offset <= ((float) (-this.width / 2))) {
				remaining = ((float) this.width) + this.offset;
				this.scroller.start(this.offset, (float) (-this.width),
						(int) ((remaining / ((float) this.width)) * 600.0f));
			}
		} else if (Math.abs(this.offset) < 3.0f) {
			this.offset = 0.0f;
		} else if (this.offset > 0.0f) {
			remaining = this.offset;
			this.scroller.start(this.offset, 0.0f,
					(int) ((remaining / ((float) this.width)) * 600.0f));
		} else if (this.offset < 0.0f) {
			remaining = -this.offset;
			this.scroller.start(this.offset, 0.0f,
					(int) ((remaining / ((float) this.width)) * 600.0f));
		}
	}

	/**
	 * One auto-play step, run for message 1002. Looping with several pages, it scrolls one page
	 * left over 400 ms; without looping it turns around at either end. The move is skipped while
	 * offset is non-zero, but the next step is still scheduled through message 1001.
	 */
	final void autoPlayTick() {
		if (this.loop && this.pageCount > 1) {
			if (this.offset == 0.0f) {
				this.scroller.start(0.0f, (float) (-this.width), 400);
				invalidate();
			}
			this.handler.sendEmptyMessage(1001);
		} else if (this.loop || this.pageCount <= 1) {
			this.handler.removeMessages(1001);
			this.handler.removeMessages(1002);
		} else {
			// Without looping, auto-play bounces back and forth between the ends
			if (this.offset == 0.0f) {
				if (this.bouncingForward) {
					if (this.dotIndex >= this.pageCount - 1) {
						this.bouncingForward = false;
					}
				} else if (this.dotIndex <= 0) {
					this.bouncingForward = true;
				}
				if (this.bouncingForward) {
					this.scroller.start(this.offset, (float) (-this.width), 400);
				} else {
					this.scroller.start(this.offset, (float) this.width, 400);
				}
				invalidate();
			}
			this.handler.sendEmptyMessage(1001);
		}
	}

	/**
	 * Full teardown shared by setPages and destroy; pages is nulled last because releaseBitmaps is
	 * handed the old list.
	 */
	private void releaseState() {
		this.pageCount = -1;
		this.offset = 0.0f;
		this.currentIndex = 0;
		this.dotIndex = 0;
		this.handler.removeMessages(1001);
		this.handler.removeMessages(1002);
		this.scroller.stop();
		this.slider.finish();
		this.primarySlot.reset();
		this.secondarySlot.reset();
		this.autoPlayThread.clearQueue();
		this.autoPlayThread.releaseBitmaps(this.pages);
		this.pages = null;
	}

	/**
	 * Posts message 1003, which suspends display but keeps pages for a later restoreSavedIndex.
	 */
	public void resetPages() {
		if (this.pages != null && this.handler != null) {
			this.handler.sendEmptyMessage(1003);
		}
	}

	/**
	 * Each PageSource is wrapped in a new ImageItem. index is not range-checked, and a null list
	 * leaves the view empty with pageCount -1.
	 */
	public void setPages(ArrayList list, int index) {
		ArrayList copy;
		releaseState();
		if (list != null) {
			copy = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				ImageItem item = new ImageItem(this);
				item.source = (PageSource) list.get(i);
				copy.add(item);
			}
			this.pages = copy;
			this.pageCount = this.pages.size();
			this.currentIndex = index;
			this.dotIndex = index;
			if (this.autoLoop) {
				this.handler.sendEmptyMessage(1001);
			}
		}
		postInvalidate();
	}

	/**
	 * Posts message 1004, restoring the index saved by resetPages.
	 */
	public void restoreSavedIndex() {
		if (this.pages != null && this.handler != null) {
			this.handler.sendEmptyMessage(1004);
		}
	}

	/**
	 * Tears down state first, then stops both worker threads.
	 */
	public void destroy() {
		releaseState();
		this.autoPlayThread.stopLoading();
		this.timerThread.stopWorker();
	}

	@Override
	public void draw(Canvas canvas) {
		// Without pages, nothing is drawn.
		if (this.pageCount > 0) {
			canvas.drawColor(-1);
			// The inner check snaps to endValue once the animation has ended on this frame.
			if (this.scroller.isRunning()) {
				// computeValue returns increments, so adding them carries offset from the scroll
				// start toward its end.
				this.offset += this.scroller.computeValue();
				if (!this.scroller.isRunning()) {
					this.offset = this.scroller.endValue;
				}
				invalidate();
			}
			// Deletion slide: each frame moves nextSlot sideways and currentSlot down by the
			// slider's steps.
			if (this.canDelete && this.sliding) {
				if (this.slider.update()) {
					if (this.nextSlot != null) {
						this.nextSlot.offsetX += this.slider.getStepX();
						canvas.save();
						canvas.translate(this.nextSlot.offsetX, this.nextSlot.offsetY);
						if (canvas.clipRect(0, 0, this.nextSlot.viewWidth, this.nextSlot.viewHeight)) {
							this.nextSlot.onDraw(canvas);
						}
						canvas.restore();
					}
					if (this.currentSlot != null) {
						this.currentSlot.offsetY += this.slider.getStepY();
						canvas.save();
						canvas.translate(this.currentSlot.offsetX, this.currentSlot.offsetY);
						if (canvas.clipRect(0, 0, this.currentSlot.viewWidth, this.currentSlot.viewHeight)) {
							this.currentSlot.onDraw(canvas);
						}
						canvas.restore();
					}
					invalidate();
				} else {
					// Slide done: slots return to rest, the page under currentSlot is removed, and
					// the index is clamped into the shorter list; e.g. deleting index 3 of 4
					// leaves 3 pages and shows index 2.
					this.primarySlot.offsetY = 0.0f;
					this.primarySlot.offsetX = 0.0f;
					this.secondarySlot.offsetY = 0.0f;
					this.secondarySlot.offsetX = 0.0f;
					this.offset = 0.0f;
					this.sliding = false;
					int removed = this.currentSlot.currentIndex;
					removePage(removed);
					if (this.pageCount > 0) {
						if (removed >= this.pageCount - 1) {
							removed = this.pageCount - 1;
						}
						this.primarySlot.setCurrentIndex(removed);
						this.secondarySlot.reset();
						this.currentIndex = removed;
						canvas.save();
						this.primarySlot.offsetX = this.offset;
						canvas.translate(this.primarySlot.offsetX, this.primarySlot.offsetY);
						if (canvas.clipRect(0, 0, this.primarySlot.viewWidth, this.primarySlot.viewHeight)) {
							this.primarySlot.onDraw(canvas);
						}
						canvas.restore();
					}
				}
			} else {
				// Normal paging. Once offset reaches a full width the view moves one page and
				// keeps the remainder; e.g. width 1000, offset -1000 gives currentIndex + 1 and
				// offset 0.
				int previous = this.currentIndex;
				if (this.offset >= ((float) this.width)) {
					this.currentIndex--;
					this.offset %= (float) this.width;
				} else if (this.offset <= ((float) (-this.width))) {
					this.currentIndex++;
					this.offset %= (float) this.width;
				}
				// Without looping, pulling outward at the first or last page is cancelled here.
				if ((!this.loop || this.pageCount == 1)
						&& ((this.currentIndex == 0 && this.offset > 0.0f) || (this.currentIndex == this.pageCount - 1 && this.offset < 0.0f))) {
					this.offset = 0.0f;
				}
				// Looping wraps the index around both ends.
				if (this.loop && this.pageCount != 1) {
					if (this.currentIndex < 0) {
						this.currentIndex = this.pageCount - 1;
					} else if (this.currentIndex > this.pageCount - 1) {
						this.currentIndex = 0;
					}
				}
				canvas.save();
				this.primarySlot.offsetX = this.offset;
				canvas.translate(this.primarySlot.offsetX, this.primarySlot.offsetY);
				if (canvas.clipRect(0, 0, this.primarySlot.viewWidth, this.primarySlot.viewHeight)) {
					// The slot's index is wrapped into range independently of the loop setting.
					int index = this.currentIndex;
					if (index < 0) {
						index = this.pageCount - 1;
					} else if (index > this.pageCount - 1) {
						index = 0;
					}
					if (this.primarySlot.currentIndex != index) {
						this.primarySlot.setCurrentIndex(index);
					}
					this.primarySlot.onDraw(canvas);
				}
				canvas.restore();
				canvas.save();
				// The secondary slot sits one width left when offset is 0 or positive, showing the
				// previous page, and otherwise one width right, showing the next.
				this.secondarySlot.offsetX = this.offset >= 0.0f ? this.offset - ((float) this.width)
						: this.offset + ((float) this.width);
				canvas.translate(this.secondarySlot.offsetX, this.secondarySlot.offsetY);
				if (canvas.clipRect(0, 0, this.secondarySlot.viewWidth, this.secondarySlot.viewHeight)) {
					int secondaryIndex;
					if (this.offset >= 0.0f) {
						secondaryIndex = this.currentIndex - 1;
					} else {
						secondaryIndex = this.currentIndex + 1;
					}
					if (secondaryIndex < 0) {
						secondaryIndex = this.pageCount - 1;
					} else if (secondaryIndex > this.pageCount - 1) {
						secondaryIndex = 0;
					}
					if (this.secondarySlot.currentIndex != secondaryIndex) {
						this.secondarySlot.setCurrentIndex(secondaryIndex);
					}
					this.secondarySlot.onDraw(canvas);
				}
				canvas.restore();
				// Calls onItemRemoved with the new index whenever the page changed during this
				// frame.
				if (!(this.listener == null || previous == this.currentIndex)) {
					this.listener.onItemRemoved(this.currentIndex);
				}
				// The highlighted dot follows the page a release would settle on: the neighbour
				// once past half a width, otherwise the current page.
				int target;
				if (this.offset >= ((float) (this.width / 2))) {
					target = this.currentIndex - 1;
				} else if (this.offset >= ((float) (this.width / 2))
						|| this.offset <= ((float) (-this.width / 2))) {
					if (this.offset <= ((float) (-this.width / 2))) {
						target = this.currentIndex + 1;
					} else {
						target = -1;
					}
				} else {
					target = this.currentIndex;
				}
				if (target < 0) {
					target += this.pageCount;
				} else if (target > this.pageCount - 1) {
					target = this.pageCount - target;
				}
				if (this.dotIndex != target) {
					this.dotIndex = target;
				}
				// The indicator is drawn only in modes 10004 and 10003, and last, so it overlays
				// the pages.
				if (this.pageNumberMode == 10004 || this.pageNumberMode == 10003) {
					drawIndicator(canvas);
				}
			}
		}
	}

	/**
	 * Caches the new size, resizes and resets both slots, and stops every item's animations and
	 * clears its fullRect and thumbRect.
	 */
	@Override
	protected void onSizeChanged(int newWidth, int newHeight,
			int oldWidth, int oldHeight) {
		this.width = newWidth;
		this.height = newHeight;
		this.primarySlot.setViewSize(newWidth, newHeight);
		this.secondarySlot.setViewSize(newWidth, newHeight);
		this.primarySlot.reset();
		this.secondarySlot.reset();
		if (this.pages != null) {
			for (int i = 0; i < this.pages.size(); i++) {
				ImageItem item = (ImageItem) this.pages.get(i);
				item.moveAnimator.finish();
				item.scaleAnimator.stop();
				item.bounceAnimator.finish();
				item.fullRect = null;
				item.thumbRect = null;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are ignored, returning false, while there are no pages or a deletion slide runs.
		if (this.pageCount > 0 && !this.sliding) {
			float x = event.getX();
			float y = event.getY();
			invalidate();
			float dx;
			float x1;
			float y1;
			// Action 0 is touch down: stop any scroll and auto-play, then pick by x the slot under
			// the finger and pass it coordinates relative to that slot.
			if (event.getAction() == 0) {
				if (this.monopolyListener != null) {
					this.monopolyListener.onStart();
				}
				this.lastTouchX = x;
				this.lastTouchY = y;
				this.velocityTracker.clear();
				this.velocityTracker.addMovement(event);
				this.zoomSlot = null;
				this.totalDy = 0.0f;
				this.totalDx = 0.0f;
				this.scroller.stop();
				this.handler.removeMessages(1001);
				this.handler.removeMessages(1002);
				if (x > this.primarySlot.offsetX && x < this.primarySlot.offsetX + ((float) this.primarySlot.viewWidth)) {
					this.touchedSlot = this.primarySlot;
					this.primarySlot.onTouchDown(x - this.primarySlot.offsetX, y - this.primarySlot.offsetY);
				} else if (x > this.secondarySlot.offsetX && x < this.secondarySlot.offsetX + ((float) this.secondarySlot.viewWidth)) {
					this.touchedSlot = this.secondarySlot;
					this.secondarySlot.onTouchDown(x - this.secondarySlot.offsetX, y - this.secondarySlot.offsetY);
				} else {
					this.touchedSlot = null;
				}
			} else if (event.getAction() == 2) {
				// A move with one finger, or any move while zooming is off, drags.
				this.velocityTracker.addMovement(event);
				if (!this.canZoom || event.getPointerCount() <= 1) {
					// A pinch has just ended, so the last point is reset to avoid a jump and the
					// slot's bounds are restored.
					if (this.zoomSlot != null) {
						this.lastTouchX = x;
						this.lastTouchY = y;
						this.zoomSlot.restoreBounds();
						this.zoomSlot = null;
					}
					dx = x - this.lastTouchX;
					float dy = y - this.lastTouchY;
					this.lastTouchX = x;
					this.lastTouchY = y;
					// The touched slot gets first use of the move; once it declines, it loses the
					// rest of the gesture and the pager drags instead.
					if (this.touchedSlot != null) {
						if (this.touchedSlot.onTouchMove(dx, dy)) {
							return true;
						}
						this.touchedSlot = null;
					}
					this.offset += dx;
					if (this.monopolyListener != null) {
						this.totalDx += dx;
						this.totalDy += dy;
						float absDx = Math.abs(this.totalDx);
						float absDy = Math.abs(this.totalDy);
						// A drag over 12 px that is mostly vertical tells the monopoly listener to
						// stop.
						if (absDy > 12.0f && absDy > absDx) {
							this.monopolyListener.onStop();
						}
					}
				} else {
					// Two-finger pinch. A slot is chosen only when both fingers are inside it, and
					// the zoom centre is their midpoint in that slot's coordinates.
					this.lastTouchX = x;
					this.lastTouchY = y;
					float x0 = event.getX(0);
					float y0 = event.getY(0);
					float x2 = event.getX(1);
					float y2 = event.getY(1);
					if (this.zoomSlot == null) {
						if (x0 > this.primarySlot.offsetX && x0 < this.primarySlot.offsetX + ((float) this.primarySlot.viewWidth)
								&& x2 > this.primarySlot.offsetX && x2 < this.primarySlot.offsetX + ((float) this.primarySlot.viewWidth)) {
							this.zoomSlot = this.primarySlot;
						} else if (x0 > this.secondarySlot.offsetX && x0 < this.secondarySlot.offsetX + ((float) this.secondarySlot.viewWidth)
								&& x2 > this.secondarySlot.offsetX && x2 < this.secondarySlot.offsetX + ((float) this.secondarySlot.viewWidth)) {
							this.zoomSlot = this.secondarySlot;
						}
						if (this.zoomSlot != null) {
							this.zoomCenterX = (int) (((x0 - this.zoomSlot.offsetX) + (x2 - this.zoomSlot.offsetX)) / 2.0f);
							this.zoomCenterY = (int) (((y0 - this.zoomSlot.offsetY) + (y2 - this.zoomSlot.offsetY)) / 2.0f);
							this.lastDistance = -10000.0f;
						}
					} else {
						x1 = x0 - x2;
						y1 = y0 - y2;
						float currentDistance = (float) Math.sqrt((double) ((y1 * y1) + (x1 * x1)));
						if (this.lastDistance != -10000.0f) {
							// Scale change is the distance change over 100; e.g. fingers moving
							// from 300 to 320 px apart give 0.2. The first measurement only
							// records the distance.
							this.zoomSlot.zoomImage((currentDistance - this.lastDistance) / 100.0f, this.zoomCenterX, this.zoomCenterY);
						}
						this.lastDistance = currentDistance;
					}
				}
			} else if (event.getAction() == 1 || event.getAction() == 3) {
				// Action 1 or 3, up or cancel: restart auto-play, end any pinch, compute velocity
				// in px/s capped at 6000, give the touched slot first claim, and otherwise fling
				// or settle.
				if (this.monopolyListener != null) {
					this.monopolyListener.onStop();
				}
				if (this.autoLoop) {
					this.handler.sendEmptyMessage(1001);
				}
				if (this.zoomSlot != null) {
					this.zoomSlot.restoreBounds();
					this.zoomSlot = null;
				}
				this.velocityTracker.addMovement(event);
				this.velocityTracker.computeCurrentVelocity(1000, 6000.0f);
				float vx = this.velocityTracker.getXVelocity();
				float vy = this.velocityTracker.getYVelocity();
				if (this.touchedSlot != null
						&& this.touchedSlot.onTouchUp(x - this.touchedSlot.offsetX,
								y - this.touchedSlot.offsetY, vx, vy)) {
					return true;
				}
				if (!handleFling(vx, vy)) {
					settleAfterDrag();
				}
				this.touchedSlot = null;
			}
			return true;
		}
		return false;
	}

	/**
	 * Turning on posts 1001, so the first tick comes after its 5000 ms delay; turning off cancels
	 * pending ticks.
	 */
	public void set_auto_loop(boolean autoLoop) {
		this.autoLoop = autoLoop;
		if (this.autoLoop) {
			this.handler.sendEmptyMessage(1001);
		} else {
			this.handler.removeMessages(1001);
			this.handler.removeMessages(1002);
		}
	}

	public void set_can_delete(boolean canDelete) {
		this.canDelete = canDelete;
	}

	public void set_can_zoom(boolean canZoom) {
		this.canZoom = canZoom;
	}

	public void set_image_type(int type) {
		this.imageType = type;
	}

	public void set_listen_eventer(ItemListener listener) {
		this.listener = listener;
	}

	public void set_listen_monopoly(StateListener listener) {
		this.monopolyListener = listener;
	}

	public void set_loop(boolean loop) {
		this.loop = loop;
	}

	public void set_show_page_number(int i) {
		this.pageNumberMode = i;
	}
}
