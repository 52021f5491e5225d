/*
 * List adapter for the feed in WeiboFeedView, with one WeiboItemView per tweet in postStore. Rows
 * are reused through convertView. bindView fills the avatar, image strip and like avatars from
 * bitmaps already held, and requests missing ones from App.cacheHelper with outer.imageCallback,
 * using the data object as tag.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.widget.WeiboItemView;
import com.e.article.ArticleDig;
import com.e.article.ArticleImage;
import com.pelsarix.StripItem;
import com.jalmetro.yizhong.App;

class TweetPostAdapter extends BaseAdapter
{
	/**
	 * Any value other than 2 binds with downloads.
	 */
	public int mode = 0;
	final WeiboFeedView outer;

	TweetPostAdapter(WeiboFeedView outer)
	{
		this.outer = outer;
	}

	public void bindView(WeiboItemView view)
	{
		// mode 2 only shows bitmaps already in memory and starts no downloads
		if (mode != 2)
		{
			// The image is cleared first so a reused row never shows the previous post's avatar.
			view.avatar.setImageBitmap(null);
			if (view.postData.avatar != null)
				view.avatar.setImageBitmap(view.postData.avatar);
			else
			{
				view.avatar.setImageDrawable(App.defaultPortrait);
				if (view.postData.faceFileName != null)
					App.cacheHelper.load(view.postData.faceCacheUrl, App.thumbDir.getAbsolutePath(), view.postData.faceFileName, outer.imageCallback, view.postData);
			}
			for (int i = 0; i < view.postData.images.size(); i++)
			{
				ArticleImage image = view.postData.images.get(i);
				((StripItem)view.postData.imageHolders[i]).bitmap = image.bitmap;
				if (image.bitmap == null && image.imageFileName != null)
					App.cacheHelper.load(image.imageCacheUrl, App.thumbDir.getAbsolutePath(), image.imageFileName, outer.imageCallback, image);
			}
			if (view.postData.imageHolders != null)
				view.imageGrid.set_data(view.postData.imageHolders);

			view.footerView.set_data(null);
			for (int i = 0; i < view.postData.digs.size(); i++)
			{
				ArticleDig like = view.postData.digs.get(i);
				// Only present avatars are written into digAvatars; missing ones are requested
				// instead.
				if (like.avatar != null)
					view.postData.digAvatars[i] = like.avatar;
				else
				{
					if (like.faceFileName != null)
						App.cacheHelper.load(like.faceCacheUrl, App.thumbDir.getAbsolutePath(), like.faceFileName, outer.imageCallback, like);
				}
			}
			view.footerView.set_data(view.postData.digAvatars);		
		}
		else
			bindDataOnly(view);
	}

	/**
	 * Binds only what is in memory. Unlike bindView, it writes every like avatar into digAvatars,
	 * including null ones.
	 */
	public void bindDataOnly(WeiboItemView view)
	{
		view.avatar.setImageBitmap(null);
		if (view.postData != null)
		{
			if (view.postData.avatar != null)
				view.avatar.setImageBitmap(view.postData.avatar);
			else
				view.avatar.setImageDrawable(App.defaultPortrait);
		}
		else
			view.avatar.setImageDrawable(App.defaultPortrait);
		for (int i = 0; i < view.postData.images.size(); i++)
		{
			ArticleImage image = view.postData.images.get(i);
			((StripItem)view.postData.imageHolders[i]).bitmap = image.bitmap;
		}
		if (view.postData.imageHolders != null)
			view.imageGrid.set_data(view.postData.imageHolders);
		view.footerView.set_data(null);
		for (int i = 0; i < view.postData.digs.size(); i++)
		{
			ArticleDig like = view.postData.digs.get(i);
			view.postData.digAvatars[i] = like.avatar;
		}
		view.footerView.set_data(view.postData.digAvatars);
	}

	@Override
	public int getCount()
	{
		// The count follows whichever postStore is current, so replacing the store changes the row
		// count.
		return outer.postStore.tweets.size();
	}

	@Override
	public Object getItem(int location)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// New rows are built only when no view is offered for reuse; a reused view is rebound to
		// the tweet at position.
		if (convertView == null)
			convertView = new WeiboItemView(outer.activity, outer.linkListener, outer.actionListener);
		WeiboItemView view = (WeiboItemView)convertView;
		view.set_basic_data(outer.postStore.tweets.get(position));
		bindView(view);
		return convertView;
	}
}
