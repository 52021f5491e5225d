/*
 * Decodes images from files or streams into bitmaps shrunk toward a requested size, and, in the
 * instance methods, keeps a running byte count of the bitmaps it returns. Every decode takes two
 * passes. A bounds-only pass reads the image size, a sample factor is chosen from it, and a second
 * pass decodes the pixels. The synchronized instance methods add each returned bitmap's row bytes
 * times height to usedBytes, recycle subtracts it, and isOverLimit compares the total with
 * maxSize. The static decoders count nothing.
 */
package com.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapCache {

	/**
	 * Both constructors raise any limit under 1 MiB (1048576 bytes) to that floor.
	 */
	private int maxSize;
	/**
	 * Written only inside synchronized methods, but read without the lock by isOverLimit.
	 */
	private volatile int usedBytes;
	private String name;

	public BitmapCache(int maxSize) {
		super();
		this.maxSize = maxSize;

		if (this.maxSize < 1024 * 1024)
			this.maxSize = 1024 * 1024;
	}

	public BitmapCache(int maxSize, String name) {
		super();
		this.name = name;
		this.maxSize = maxSize;

		if (this.maxSize < 1024 * 1024)
			this.maxSize = 1024 * 1024;
	}

	/**
	 * Requests under 20 pixels are raised to 20, which also keeps the later divisions away from
	 * zero.
	 */
	public static Bitmap decodeSampledStream(InputStream in, int requestWidth,
			int requestHeight) {
		if (requestWidth < 20)
			requestWidth = 20;
		if (requestHeight < 20)
			requestHeight = 20;

		if (!in.markSupported())
			in = new BufferedInputStream(in);
		// The largest mark limit lets the buffered stream keep every byte the bounds pass reads,
		// so reset can rewind to the start of the image.
		in.mark(Integer.MAX_VALUE);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		// A cancelled decode or a non-positive size means the data can't be read as an image, so
		// null is returned before any pixels are decoded.
		if (options.mCancel || options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		try {
			in.reset();
		} catch (IOException e) {
			return null;
		}
		// Subsampling happens only when both sides exceed the request, and the larger ratio wins.
		// For example, 1000x800 against 200x200 gives ratios 5 and 4, so the sample size is 5. An
		// image of 1000x150 stays at 1 because its height is not over 200.
		if (options.outWidth > requestWidth && options.outHeight > requestHeight) {
			int levelWidth = options.outWidth / requestWidth;
			int levelHeight = options.outHeight / requestHeight;
			options.inSampleSize = levelWidth > levelHeight ? levelWidth
					: levelHeight;
		} else
			options.inSampleSize = 1;
		options.inJustDecodeBounds = false;
		// Second read from the same stream, which was reset to where the bounds pass began.
		return BitmapFactory.decodeStream(in, null, options);
	}

	/**
	 * Uses the same checks and sample choice as decodeSampledStream, but each pass opens the file
	 * by path, so no mark or reset is needed.
	 */
	public static Bitmap decodeSampledFile(String src, int requestWidth,
			int requestHeight) {
		if (requestWidth < 20)
			requestWidth = 20;
		if (requestHeight < 20)
			requestHeight = 20;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		if (options.mCancel || options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		if (options.outWidth > requestWidth && options.outHeight > requestHeight) {
			int levelWidth = options.outWidth / requestWidth;
			int levelHeight = options.outHeight / requestHeight;
			options.inSampleSize = levelWidth > levelHeight ? levelWidth
					: levelHeight;
		} else
			options.inSampleSize = 1;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(src, options);
	}

	private void logMemory(String message) {
		if (name != null)
			ViewUtils.log(name + "$" + message);
		else
			ViewUtils.log(message);
	}

	/**
	 * The radius acts as the target edge. For example, 800x600 with radius 100 gives ratios 8 and
	 * 6, so the sample size is 8 and the decode is about 100x75. Then r is 37 after integer
	 * halving, and the result is a 74x74 circle counted in usedBytes.
	 */
	public synchronized Bitmap createCircleBitmap(String filePath,
			float radius) {
		if (radius < 20)
			radius = 20;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		if (options.mCancel || options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		if (options.outWidth <= radius || options.outHeight <= radius)
			options.inSampleSize = 1;
		else {
			float levelWidth = options.outWidth / radius;
			float levelHeight = options.outHeight / radius;
			options.inSampleSize = (int) (levelWidth > levelHeight ? levelWidth
					: levelHeight);
		}
		options.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
		if (bmp != null) {
			float centerX = bmp.getWidth() / 2;
			float centerY = bmp.getHeight() / 2;
			float r = bmp.getWidth() > bmp.getHeight() ? bmp.getHeight() / 2
					: bmp.getWidth() / 2;
			Bitmap target = Bitmap.createBitmap(bmp, (int) (centerX - r),
					(int) (centerY - r), (int) (2 * r), (int) (2 * r));
			if (target == null) {
				bmp.recycle();
				return null;
			}
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// The shader maps the cropped square onto a circle of the same size, so only pixels
			// inside the circle reach roundBitmap.
			paint.setShader(new BitmapShader(target, Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT));
			Bitmap roundBitmap = Bitmap.createBitmap(target.getWidth(),
					target.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(roundBitmap);
			canvas.drawCircle(roundBitmap.getWidth() / 2,
					roundBitmap.getHeight() / 2, roundBitmap.getWidth() / 2,
					paint);
			target.recycle();
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
			usedBytes += roundBitmap.getRowBytes() * roundBitmap.getHeight();
			logMemory("create memory:" + usedBytes);
			return roundBitmap;
		}
		return bmp;
	}

	/**
	 * Subtracts the bitmap's bytes before recycling it. The count stays in step only if each
	 * bitmap passed here came from one of this instance's counting methods. A bitmap that is
	 * already recycled is skipped, so its bytes are never subtracted twice.
	 */
	public synchronized void recycle(Bitmap bmp) {
		if (bmp == null || bmp.isRecycled())
			return;
		usedBytes = usedBytes - bmp.getRowBytes() * bmp.getHeight();
		bmp.recycle();
		logMemory("recycle memory:" + usedBytes);
	}

	/**
	 * Only reports the state; nothing here refuses decodes or frees bitmaps once the limit is
	 * passed.
	 */
	public boolean isOverLimit() {
		return usedBytes > maxSize ? true : false;
	}

	/**
	 * Does the same two-pass decode as decodeSampledStream, then adds the result's bytes to
	 * usedBytes; a null result adds nothing.
	 */
	public synchronized Bitmap decodeCachedStream(InputStream in,
			int requestWidth, int requestHeight) {

		if (requestWidth < 20)
			requestWidth = 20;
		if (requestHeight < 20)
			requestHeight = 20;

		// The bounds pass reads the stream, so the pixel pass goes back to where it began.
		if (!in.markSupported())
			in = new BufferedInputStream(in);
		in.mark(Integer.MAX_VALUE);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		if (options.mCancel || options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		try {
			in.reset();
		} catch (IOException e) {
			return null;
		}
		if (options.outWidth > requestWidth && options.outHeight > requestHeight) {
			int levelWidth = options.outWidth / requestWidth;
			int levelHeight = options.outHeight / requestHeight;
			options.inSampleSize = levelWidth > levelHeight ? levelWidth
					: levelHeight;
		} else
			options.inSampleSize = 1;
		options.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeStream(in, null, options);
		if (bmp != null) {
			usedBytes += bmp.getRowBytes() * bmp.getHeight();
			logMemory("create memory:" + usedBytes);
		}
		return bmp;
	}

	public synchronized Bitmap decodeCachedFile(String src, int requestWidth,
			int requestHeight) {

		if (requestWidth < 20)
			requestWidth = 20;
		if (requestHeight < 20)
			requestHeight = 20;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		if (options.mCancel || options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		if (options.outWidth > requestWidth && options.outHeight > requestHeight) {
			int levelWidth = options.outWidth / requestWidth;
			int levelHeight = options.outHeight / requestHeight;
			options.inSampleSize = levelWidth > levelHeight ? levelWidth
					: levelHeight;
		} else
			options.inSampleSize = 1;
		options.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(src, options);
		if (bmp != null) {
			usedBytes += bmp.getRowBytes() * bmp.getHeight();
			logMemory("create memory:" + usedBytes);
		}
		return bmp;
	}
}
