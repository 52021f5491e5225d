/*
 * Runs on the handler after ImageRequestListener has decoded a bitmap. It copies the bitmap into
 * the visible row that holds the tagged object and then trims the bitmap cache. The error field is
 * a kind code chosen by that listener: 1 is a post author's avatar, 2 is one of the post's images
 * and 3 is a liker avatar. Nothing happens once the model is cancelled.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.widget.WeiboItemView;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;
import com.e.article.ArticleImage;
import com.pelsarix.StripItem;
import com.jalmetro.yizhong.App;

class ImageRefreshTask2 implements Runnable{
	final ImageRequestListener owner;
	private final int error;
	private final Object tag;
	private final String url;
	ImageRefreshTask2(ImageRequestListener owner,int error,Object tag,String url){
		this.owner=owner;
		this.error=error;
		this.tag=tag;
		this.url=url;
	}
	@Override
	public void run() {
		if(!owner.owner.model.cancelled){
		if(error==1){
			// Scans only the rows currently attached to the list, and the first match ends the
			// scan.
			for(int i=0;i<owner.owner.listView.getChildCount();i++){
				View item2=owner.owner.listView.getChildAt(i);
				if(item2 instanceof WeiboItemView){
					WeiboItemView item=(WeiboItemView)item2;
					if(item.postData!=null&&item.postData==tag&&item.postData.faceFileName!=null&&
							item.postData.faceFileName.equals(url)){
					// A null avatar falls back to the app's default portrait.
					if(item.postData.avatar!=null){
						item.avatar.setImageBitmap(item.postData.avatar);
					}else{
						item.avatar.setImageDrawable(App.defaultPortrait);
					}
						break;
					}
				}
				
			}
		}else if(error==2){
			for(int i=0;i<owner.owner.listView.getChildCount();i++){
				View item2=owner.owner.listView.getChildAt(i);
				if(item2 instanceof WeiboItemView){
					WeiboItemView item=(WeiboItemView)item2;
					if(item.postData!=null){
					for(int j=0;j<item.postData.images.size();j++){
						ArticleImage image=item.postData.images.get(j);
						if(image==tag){
							((StripItem)item.postData.imageHolders[j]).bitmap=image.bitmap;
							item.imageGrid.items[j].bitmap=image.bitmap;
							item.imageGrid.postInvalidate();
							break;
							}
						}
						
					}
				}
			}
		}else if(error==3){
			for(int i=0;i<owner.owner.listView.getChildCount();i++){
				View item2=owner.owner.listView.getChildAt(i);
				if(item2 instanceof WeiboItemView){
					WeiboItemView item=(WeiboItemView)item2;
					if(item.postData!=null){
					for(int j=0;j<item.postData.digs.size();j++){
						ArticleDig d=item.postData.digs.get(j);
						if(d==tag){
							// Stores the avatar at the liker's index and hands the whole array to
							// the footer view.
							item.postData.digAvatars[j]=d.avatar;
							item.footerView.set_data(item.postData.digAvatars);
							break;
							}
						}
						
					}
				}
			}
		}
		// over the cache limit: release rows outside the visible range until back under it
		if(owner.owner.imageCache.isOverLimit()){
			// firstp subtracts the header count and lastp does not. With one header and positions
			// 3 to 7 visible, rows with i below 2 or above 7 are released.
			int firstp=owner.owner.listView.getFirstVisiblePosition()-owner.owner.listView.getHeaderViewsCount();
			int lastp=owner.owner.listView.getLastVisiblePosition();
			// Walks from the end of the model toward the start, releasing one row at a time and
			// stopping as soon as the cache is back under its limit.
			for(int i=owner.owner.model.tweets.size()-1;i>0;i--){
				if(i<firstp||i>lastp){
					ArticleDetail item=owner.owner.model.tweets.get(i);
					this.owner.owner.recycleItem(item);
					if(!owner.owner.imageCache.isOverLimit()){
						break;
					}
				}
			}
		}
		}
	}
}
