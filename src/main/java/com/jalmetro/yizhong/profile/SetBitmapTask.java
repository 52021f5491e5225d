/*
 * Handler task that shows a new profile background bitmap, then releases the previously held one
 * and keeps the new one.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Bitmap;

class SetBitmapTask implements Runnable{
	private final Bitmap bitmap;
	final ImageLoadListener3 owner;
	SetBitmapTask(ImageLoadListener3 owner,Bitmap bitmap){
		this.owner=owner;
		this.bitmap=bitmap;
	}

	@Override
	public void run() {
		// Clears the view first, so it no longer draws the old bitmap when that bitmap is released
		// below.
		owner.host.backgroundImage.setImageBitmap(null);
		owner.host.backgroundImage.setImageBitmap(bitmap);
		owner.host.imageLoader.recycle(owner.host.backgroundBitmap);
		owner.host.backgroundBitmap=bitmap;
	}
}
