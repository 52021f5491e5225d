package com.jalmetro.yizhong.profile;

import android.graphics.Bitmap;

/**
 * Handler task that passes the works thumbnails to the works view and invalidates it so it redraws
 * with them.
 */
class SetBitmapsTask implements Runnable{
	private final Bitmap[] bitmaps;
	final ImageLoadListener3 owner;
	SetBitmapsTask(ImageLoadListener3 owner,Bitmap[] bitmaps){
		this.owner=owner;
		this.bitmaps=bitmaps;
	}

	@Override
	public void run() {
		owner.host.worksView.set_data(bitmaps);
		owner.host.worksView.invalidate();
	}
}
