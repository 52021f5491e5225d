/*
 * Draws one image tile of an opened album: the thumbnail center-cropped into a square inset by 6
 * px, or a gray square while it is missing, plus a corner dot that is green when the image is
 * selected. setImage decodes the cached thumbnail or queues it on activity.scanThread. onComplete,
 * called when the grid scraps the view, recycles the bitmap and drops the item, so setImage must
 * run again before the next draw.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.app.util.ViewUtils;

// 文档或者文件夹里的图片缩略图
class ImageItemView extends View implements Callback {

	final ActivitySelectImage activity;
	/**
	 * Image shown by this tile; draw reads it without a null check, so it must be set before the
	 * view draws.
	 */
	ImageItem item;

	private Paint paint;
	private OnClickListener clickListener = new ImageSelectClickListener(this);

    public ImageItemView(ActivitySelectImage activity, Context context) {
		super(context);
		this.activity = activity;

		paint = new Paint();
		paint.setAntiAlias(true);

		setClickable(true);
		setOnClickListener(clickListener);
	}

	public void setImage(ImageItem item) {
		this.item = item;
		// Only a missing thumbnail is loaded, and cacheFile must be non-null here, since it is
		// used without the null check FolderItemView makes.
		if (this.item.thumbnail == null) {
			if (!this.item.cacheFile.exists()) {
				activity.scanThread.enqueue(item);
			} else {
				// decode thumbnail
				this.item.thumbnail = BitmapFactory.decodeFile(item.cacheFile.getAbsolutePath());
			}
		}
	}

	@Override
	public void onComplete() {
		if (item != null) {
			// The field is cleared after recycling so the next setImage for this item decodes a
			// fresh bitmap instead of using a recycled one.
			if(item.thumbnail != null && !item.thumbnail.isRecycled()) {
				item.thumbnail.recycle();
				item.thumbnail = null;
			}
			item = null;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		boolean landscape = false;
		if (item.thumbnail != null) {
			landscape = item.thumbnail.getWidth() >= item.thumbnail.getHeight();
			int dstWidth = item.thumbnail.getWidth();
			int dstHeight = item.thumbnail.getHeight();
			// Same center crop as the folder tile: a 300x200 thumbnail uses the source square 50,0
			// to 250,200.
			int left = landscape ? (dstWidth - dstHeight) / 2 : 0;
			int top = landscape ? 0 : (dstHeight - dstWidth) / 2;
			int right = left + (landscape ? dstHeight : dstWidth);
			int bottom = top + (landscape ? dstHeight : dstWidth);
			canvas.drawBitmap(item.thumbnail, new Rect(left, top, right, bottom), new Rect(6, 6, getWidth() - 6, getHeight() - 6), paint);
		} else {
			paint.setColor(Color.GRAY);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(6, 6, getWidth() - 6, getHeight() - 6, paint);
		}

		if (item.done) {
			paint.setColor(Color.GREEN);
		} else {
			paint.setColor(Color.GRAY);
		}

		paint.setStyle(Paint.Style.FILL);
		// The dot's centre sits 16 dp from the top and right edges with a 10 dp radius, leaving a
		// 6 dp gap to both edges.
		float radius = ViewUtils.dpToPixels(16);
		canvas.drawCircle(getWidth() - radius, radius, ViewUtils.dpToPixels(10), paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Square tile whose height follows the width the grid gives.
		int size = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(size, size);
	}
}
