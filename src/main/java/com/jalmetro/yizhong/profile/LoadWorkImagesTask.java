/*
 * Runs on the flipper's handler once the user's works arrive. It requests each work's thumbnail
 * into the thumbnail directory and hands worksView an array sized to the works list.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Bitmap;

import com.e.article.ArticleImage;
import com.jalmetro.yizhong.App;

class LoadWorkImagesTask implements Runnable{
	final WorksLoadCallback owner;

	LoadWorkImagesTask(WorksLoadCallback owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		Bitmap[] bitmaps=new Bitmap[owner.owner.works.size()];
		for(int i=0;i<bitmaps.length;i++){
			ArticleImage ai=(ArticleImage)owner.owner.works.get(i);
			// Works without an imageFileName are skipped; each request passes imageLoadCallback
			// with the ArticleImage itself as the final argument.
			if(ai.imageFileName!=null){
				App.cacheHelper.load(ai.imageCacheUrl, App.thumbDir.getAbsolutePath(),
						ai.imageFileName, owner.owner.imageLoadCallback,ai);
			}
		}
		owner.owner.worksView.set_data(bitmaps);
	}
}
