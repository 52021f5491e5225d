/*
 * Receives finished thumbnail downloads, decodes the file for the matching category and asks the
 * grid to show it.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.Category;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;

class GalleryImageCallback implements ImageCallback
{
	final GalleryTabView owner;
	
	GalleryImageCallback(GalleryTabView owner){this.owner=owner;}
	
	@Override
	public void onSuccess(String url, Object tag)
	{
		// The loop does nothing while galleryData.loading is true, so results that arrive during a
		// tab switch or refresh are dropped instead of being decoded into a list that is being
		// reset.
		for(int i=0;!owner.galleryData.loading&&i<owner.galleryData.categories.size();i++)
		{
			Category media=(Category)owner.galleryData.categories.get(i);
			// A match needs the very object passed as tag, an imageName equal to the reported url,
			// and no bitmap yet, so a repeated callback does not decode the file twice.
			if(media==tag&&media.imageName.equals(url)&&media.image==null)
			{
                // Decoded to fit 60 by 60 dp before the update is posted to the handler.
                media.image=owner.imageCache.decodeCachedFile(media.imagePath,ViewUtils.dpToPx(60),ViewUtils.dpToPx(60));
                owner.host.handler.post(new GalleryImageUpdateTask(this,tag));
				break;
			}
		}
	}
	
	@Override
	public void onFailure(String url, Object tag){}
}
