/*
 * Image-download callback for the post list. It finds the post, image or liker whose object is the
 * tag and whose file name equals the url, decodes its bitmap through the view's cache and posts an
 * ImageRefreshTask2 with a kind code. A match whose bitmap is already set returns without decoding
 * again. A cancelled model ends the search.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;
import com.e.article.ArticleImage;
import com.jalmetro.yizhong.App;

import java.io.File;

class ImageRequestListener implements ImageCallback{
	final WeiboCommentView owner;
	ImageRequestListener(WeiboCommentView owner){
		this.owner=owner;
	}

	@Override
	public void onSuccess(String url,Object tag){
		int error=0;
		for(int i=0;!owner.model.cancelled&&i<owner.model.tweets.size();i++){
		ArticleDetail item=owner.model.tweets.get(i);
		if(item==tag&&item.faceFileName.equals(url)&&item.avatar==null){
			// Post avatars are decoded as 40dp circles, image thumbnails at 50dp and liker avatars
			// as 30dp circles.
			item.avatar=owner.imageCache.createCircleBitmap(
					new File(App.thumbDir, item.faceFileName).getAbsolutePath(), ViewUtils.dpToPx(40));
			error=1;
			break;
			
		}else if(item==tag&&item.faceFileName.equals(url)){
			return;
		}else{
			for(int j=0;j<item.images.size();j++) {
				ArticleImage image=item.images.get(j);
				if(image==tag&&image.imageFileName.equals(url)&&image.bitmap==null){
					image.bitmap=owner.imageCache.decodeCachedFile(image.imageFilePath,
							ViewUtils.dpToPx(50), ViewUtils.dpToPx(50));
					error=2;
					break;
				}else if(image==tag&&image.imageFileName.equals(url)){
					return;
				}
			}
			// Ends the outer loop once an image matched; liker avatars are searched only when no
			// image did.
			if(error>0){
				break;
			}
				for(int j=0;j<item.digs.size();j++){
					ArticleDig dig=item.digs.get(j);
					if(dig==tag&&dig.faceFileName.equals(url)&&dig.avatar==null){
						dig.avatar=owner.imageCache.createCircleBitmap(dig.faceFilePath, ViewUtils.dpToPx(30));
						error=3;
						break;
						
					}else if(dig==tag&&dig.faceFileName.equals(url)){
						return;
					}
				}
			}
		
	}
		
		// Nothing is posted when no object matched, because error stays at 0.
		if(error>0){
			owner.pager.handler.post(new ImageRefreshTask2(this,error,tag,url));
		}
	}
	@Override
	public void onFailure(String url,Object tag){
		
	}
	
}
