/*
 * Handles finished image downloads for the user profile page. It decodes the cached file for the
 * matching tag and posts a task to the flipper's handler to put the result on screen. The tag is
 * compared by reference to the profile image name, the avatar file name or one of the works
 * images. A decode that returns null posts nothing.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Bitmap;

import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.e.article.ArticleImage;

class ImageLoadListener3 implements ImageCallback{
	final UserProfileView host;

	ImageLoadListener3(UserProfileView host) {
		this.host = host;
	}
	@Override
	public void onSuccess(String url,Object tag){
		// Results that arrive after the holder was cancelled are dropped.
		if(host.userHolder.cancelled){
			return;
		}
		if(tag==host.userHolder.currentUser.profileImageName){
			Bitmap bm=host.imageLoader.decodeCachedFile(host.userHolder.currentUser.profileImagePath, ViewUtils.dpToPx(200), ViewUtils.dpToPx(200));
			if(bm!=null){
				host.flipper.handler.post(new SetBitmapTask(this,bm));
			}
		}else if(tag==host.userHolder.currentUser.avatarFileName){
			host.avatarBitmap=host.imageLoader.decodeCachedFile(host.userHolder.currentUser.avatarPath, ViewUtils.dpToPx(50), ViewUtils.dpToPx(50));
			if(host.avatarBitmap!=null){
				host.flipper.handler.post(new SetThumbTask(this));
			}
		}
		if(host.works!=null){
			for(int i=0;i<host.works.size();i++){
				ArticleImage img=(ArticleImage)host.works.get(i);
				// A works image must match both by reference and by file name.
				if(img==tag&&img.imageFileName.equals(url)){
					img.bitmap=host.imageLoader.decodeCachedFile(img.imageFilePath,
							ViewUtils.dpToPx(40), ViewUtils.dpToPx(40));
					// Rebuilds the whole array, so the works view gets every current thumbnail,
					// with null for images not yet decoded.
					Bitmap[] bitmaps=new Bitmap[host.works.size()];
					for(int j=0;j<host.works.size();j++){
						ArticleImage img2=(ArticleImage)host.works.get(j);
						bitmaps[j]=img2.bitmap;
					}
					host.flipper.handler.post(new SetBitmapsTask(this,bitmaps));
					break;
				}
			}
		}
	}
	@Override
	public void onFailure(String url,Object tag){
	}

}
