/*
 * Draws one album tile in the picker grid: a square, center-cropped thumbnail inset by 6 px with a
 * rounded gray label of name and image count, or, for a type 1 item, the camera cover drawable.
 * setItem loads the thumbnail from its cache file or queues it on activity.scanThread, and
 * truncates the label to fit activity.maxWidth, which onMeasure fills in from the first measured
 * width. draw shows nothing until setItem has supplied an item, and taps go to
 * AlbumCameraClickListener.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.app.util.ViewUtils;

// folder view
class FolderItemView extends View implements Callback {

	final ActivitySelectImage activity;
	/**
	 * Album shown by this tile, which AlbumCameraClickListener reads on each tap; null until
	 * setItem runs.
	 */
	AlbumItem item;

	private Paint paint;
	private OnTouchListener touchListener = new PreviewTouchListener(this);
	private OnClickListener clickListener = new AlbumCameraClickListener(this);

	// items count label
	private String label;
	/**
	 * Pixel width of label as measured by paint; draw sizes and centres the label background on
	 * it.
	 */
	private float labelWidth;

	public FolderItemView(ActivitySelectImage activity, Context context) {
		super(context);
		this.activity = activity;

		paint = new Paint();
		paint.setAntiAlias(true);
		// Align.CENTER makes the x passed to drawText the centre of the label, which is why draw
		// passes half the view width.
		paint.setTextSize(ViewUtils.spToPixels(12));
		paint.setTextAlign(Paint.Align.CENTER);

		// PreviewTouchListener returns false for every event, so the click listener set next still
		// receives taps.
		setOnTouchListener(touchListener);
		setOnClickListener(clickListener);
	}

	// load the album thumbnail and build the label
	public void setItem(AlbumItem item) {
		// For a non-camera item, a thumbnail that is null or recycled is reloaded; item.image must
		// be non-null here, and a queued thumbnail stays null, so draw shows a gray square
		// meanwhile.
		this.item = item;

		if (this.item.type != 1) {
			if (this.item.image.thumbnail == null || this.item.image.thumbnail.isRecycled()) {
				this.item.image.thumbnail = loadThumbnail(this.item);
			}
		}

		StringBuffer sb = new StringBuffer();
		sb.append(this.item.name).append(" (").append(this.item.imageCount).append(")");
		float metrics = paint.measureText(sb.toString());
		// Example: with maxWidth 200 the limit is 184 px; if "...(12)" measures 40 px, countWidth
		// is 144 and the loop keeps the longest name prefix that fits in 144 px, giving labelWidth
		// = 40 + prefix width.
		if (metrics > activity.maxWidth - 16) {
			String count = "...(" + this.item.imageCount + ")";
			float countWidth = activity.maxWidth - 16 - paint.measureText(count);
			// The prefix is always at least two characters shorter than the name. If no i
			// qualifies, as with a one-character name where the loop starts at -1, label and
			// labelWidth keep their previous values.
			for (int i = this.item.name.length() - 2; i >= 0; i--) {
				float textWidth = paint.measureText(this.item.name, 0, i);
				if (textWidth <= countWidth) {
					label = this.item.name.substring(0, i) + count;
					labelWidth = activity.maxWidth - 16 - countWidth + textWidth;
					break;
				}
			}
		} else {
			label = sb.toString();
			labelWidth = metrics;
		}
	}

	private Bitmap loadThumbnail(AlbumItem item) {
		Bitmap bitmap = null;
		// Missing cache file: generation is queued and null is returned. A null cacheFile (an
		// album with no image yet) gives null.
		if (item.image.cacheFile != null && !item.image.cacheFile.exists()) {
			// create the thumbnail in the scan thread
			activity.scanThread.enqueue(item.image);
		} else if (item.image.cacheFile != null) {
			// decode thumbnail
			bitmap = BitmapFactory.decodeFile(item.image.cacheFile.getAbsolutePath());
		}
		return bitmap;
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void draw(Canvas canvas) {
		if (item != null) {
			if (item.type == 1) {
				// cover must be non-null for a type 1 item; it fills the view minus a 6 px border
				// on each side.
				item.cover.setBounds(6, 6, getWidth() - 6, getHeight() - 6);
				item.cover.draw(canvas);
			} else {
				boolean landscape = false;
				if (item.image.thumbnail != null) {
					landscape = item.image.thumbnail.getWidth() >= item.image.thumbnail.getHeight();
					int dstWidth = item.image.thumbnail.getWidth();
					int dstHeight = item.image.thumbnail.getHeight();
					// Center crop: a 300x200 thumbnail gives the source square 50,0 to 250,200, a
					// 200x300 one gives 0,50 to 200,250, and either square is scaled into the
					// inset view.
					int left = landscape ? (dstWidth - dstHeight) / 2 : 0;
					int top = landscape ? 0 : (dstHeight - dstWidth) / 2;
					int right = left + (landscape ? dstHeight : dstWidth);
					int bottom = top + (landscape ? dstHeight : dstWidth);
					canvas.drawBitmap(item.image.thumbnail, new Rect(left, top, right, bottom), new Rect(6, 6, getWidth() - 6, getHeight() - 6), paint);
				} else {
					paint.setColor(Color.GRAY);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(6, 6, getWidth() - 6, getHeight() - 6, paint);
				}

				if (label != null) {
					paint.setColor(Color.GRAY);
					paint.setStyle(Paint.Style.FILL);
					Paint.FontMetrics fontMetrics = paint.getFontMetrics();
					float height = fontMetrics.bottom - fontMetrics.top;
					float left = (getWidth() - labelWidth) / 2;
					// The label background ends 12 px above the bottom edge, extends 8 px left and
					// right and 4 px above and below the text, and has 18 px corner radii.
					float top = getHeight() - height - 12;
					canvas.drawRoundRect(new RectF(left - 8, top - 4, left + labelWidth + 8, top + height + 4), 18, 18, paint);
					paint.setColor(Color.WHITE);
					canvas.drawText(label, getWidth() / 2, top + height / 2 + ViewUtils.getTextCenterOffset(paint), paint);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = MeasureSpec.getSize(widthMeasureSpec);
		// Only the first measurement, taken while both values are 0, is stored, so every tile
		// truncates labels against that width; the tile is always square, its height equal to the
		// given width.
		if (activity.maxWidth == 0 && activity.maxHeight == 0) {
			activity.maxHeight = activity.maxWidth = size;
		}
		setMeasuredDimension(size, size);
	}
}
