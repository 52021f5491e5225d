/*
 * Adapter for a comment thread list whose rows are WeiboItemView cells bound from
 * host.model.tweets. Each row shows an avatar, an image strip and a footer of like avatars.
 * Bitmaps already in memory are used directly, and missing ones are requested from App.cacheHelper
 * with the data object as tag, with results going to host.imageRequestListener. Mode 2 switches to
 * a bind that never starts downloads.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.e.article.ArticleDig;
import com.e.article.ArticleImage;
import com.app.widget.WeiboItemView;
import com.pelsarix.StripItem;
import com.jalmetro.yizhong.App;

class ThreadListAdapter extends BaseAdapter
{
	final WeiboCommentView host;
	
	/**
	 * 2 selects bindHolderSimple; any other value uses the full bind, which starts downloads.
	 */
	public int mode=0;
	
	ThreadListAdapter(WeiboCommentView host){this.host=host;}
	
	/**
	 * Full bind: fills a row's avatar, image strip and like footer, and requests every bitmap that
	 * is not yet loaded.
	 */
	public void bindHolder(WeiboItemView weiboView)
	{
		if(this.mode==2)
		{
			this.bindHolderSimple(weiboView);
			return;
		}
		
		//头像
		if(weiboView.postData.avatar!=null)
			weiboView.avatar.setImageBitmap(weiboView.postData.avatar);
		else
		{
			// The default portrait is shown until the requested avatar arrives; no request is made
			// when faceFileName is null.
			weiboView.avatar.setImageDrawable(App.defaultPortrait);
			if(weiboView.postData.faceFileName!=null)//请求头像
			App.cacheHelper.load(weiboView.postData.faceCacheUrl,App.thumbDir.getAbsolutePath(),weiboView.postData.faceFileName,host.imageRequestListener,weiboView.postData);
		}
		
		//照片
		for(int i=0;i<weiboView.postData.images.size();i++)
		{
			ArticleImage img=weiboView.postData.images.get(i);
			// imageHolders is indexed in step with images, so it needs at least images.size()
			// entries, each of them a StripItem.
			StripItem item=(StripItem)weiboView.postData.imageHolders[i];
			// Copied even when null, so a reused cell shows no leftover picture for an image that
			// is still loading.
			item.bitmap=img.bitmap;
			if(img.bitmap==null&&img.imageFileName!=null)
				App.cacheHelper.load(img.imageCacheUrl,App.thumbDir.getAbsolutePath(),img.imageFileName,host.imageRequestListener,img);
		}
		// The holders are handed to the grid only when the array exists.
		if(weiboView.postData.imageHolders!=null)
			weiboView.imageGrid.set_data(weiboView.postData.imageHolders);
		
        weiboView.footerView.set_data(null);//清空赞图标.
		
		for(int i=0;i<weiboView.postData.digs.size();i++)
		{
			ArticleDig dig=weiboView.postData.digs.get(i);
			// When a like has no avatar yet, digAvatars[i] keeps whatever it held, and the load
			// reports back with the ArticleDig as tag.
			if(dig.avatar!=null)
				weiboView.postData.digAvatars[i]=dig.avatar;
			else if(dig.faceFileName!=null)
				App.cacheHelper.load(dig.faceCacheUrl,App.thumbDir.getAbsolutePath(),dig.faceFileName,host.imageRequestListener,dig);
		}

		// The footer gets the array only after every slot has been filled.
		weiboView.footerView.set_data(weiboView.postData.digAvatars);
	}
	
	/**
	 * Bind used in mode 2: the same steps as bindHolder, but it only copies bitmaps already in
	 * memory and never calls App.cacheHelper.
	 */
	public void bindHolderSimple(WeiboItemView weiboView)
	{
		if(weiboView.postData!=null&&weiboView.postData.avatar!=null)
			weiboView.avatar.setImageBitmap(weiboView.postData.avatar);
		else
			weiboView.avatar.setImageDrawable(App.defaultPortrait);
		
		//照片
		for(int i=0;i<weiboView.postData.images.size();i++)
		{
			ArticleImage img=weiboView.postData.images.get(i);
			StripItem item=(StripItem)weiboView.postData.imageHolders[i];
			item.bitmap=img.bitmap;
		}
		if(weiboView.postData.imageHolders!=null)
			weiboView.imageGrid.set_data(weiboView.postData.imageHolders);
		
        weiboView.footerView.set_data(null);//清空赞图标.
		
		for(int i=0;i<weiboView.postData.digs.size();i++)
		{
			ArticleDig dig=weiboView.postData.digs.get(i);
			// Unlike the full bind, a like with no avatar writes null into its slot.
			weiboView.postData.digAvatars[i]=dig.avatar;
		}

		weiboView.footerView.set_data(weiboView.postData.digAvatars);
	}
	
	@Override
	public int getCount(){return host.model.tweets.size();}

	@Override
	public Object getItem(int position){return null;}

	@Override
	public long getItemId(int position){return 0;}

	@Override
	public View getView(int position, View cell, ViewGroup parent)
	{
		if(cell==null)
		{
		   // Cells are reused; a new WeiboItemView is built only when none is offered, with the
		   // host's listeners.
		   cell=new WeiboItemView(host.activity,host.emptyListener,host.actionListener);
		}

		WeiboItemView weiboView=(WeiboItemView)cell;
		// The basic row data is set before bindHolder fills in the images and avatars.
		weiboView.set_basic_data(host.model.tweets.get(position));
	    bindHolder(weiboView);
	    
		return cell;
	}
	
}
