/*
 * Handles taps inside the detail page's tweet header. Avatar and like taps open profiles, image
 * taps open the full-screen picture viewer, and like and favourite taps go through the tweet
 * loader. Forward taps open the activity's share with a link built from the tweet id.
 */
package com.jalmetro.yizhong.profile;

import android.content.Intent;
import android.view.View;

import com.app.util.ViewUtils;
import com.app.widget.MemberActionListener2;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;
import com.e.article.ArticleImage;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.Lookpicture;

class TweetActionListener implements MemberActionListener2
{
	final TweetDetailView owner;

	TweetActionListener(TweetDetailView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAvatarClick(ArticleDetail tweet)
	{
		UserProfileView.showProfile(owner.activity, owner.host, tweet.uid);
	}
	@Override
	public void onStarClick(ArticleDetail tweet, int index)
	{
		ViewUtils.log("on images index:" + index);
		// A tweet without images starts no viewer.
		if (tweet.images.size() == 0)
			return;
		String[] mPaths = new String[tweet.images.size()];
		String[] mTitles = new String[tweet.images.size()];
		String mSavePath = App.pictureDir.getAbsolutePath();
		String[] mUrls = new String[tweet.images.size()];
		// The three arrays stay aligned with tweet.images, so index picks the same picture in each
		// array. For example, index 1 shows the second thumbnail, name and URL.
		for (int i = 0; i < tweet.images.size(); i++)
		{
			ArticleImage image = tweet.images.get(i);
			mPaths[i] = image.imageFilePath;
			mTitles[i] = image.photoFileName;
			mUrls[i] = image.photoCacheUrl;
		}
		Intent intent = new Intent();
	  	intent.setClass(owner.activity, Lookpicture.class);
	  	// The tapped index is the viewer's start position; every picture's file path, name and
	  	// cache URL go with it, plus the save directory.
	  	intent.putExtra("index", index);
	  	intent.putExtra("thums", mPaths);
	  	intent.putExtra("names", mTitles);
	  	intent.putExtra("dir", mSavePath);
	  	intent.putExtra("urls", mUrls);
	  	intent.putExtra("show_page_number", true);
	  	owner.activity.launchIntent(intent);
	}

	@Override
	public void onLikeClick(ArticleDetail tweet)
	{
		owner.tweetLoader.toggleDig(tweet, new LikeCallback2(this, tweet));
	}

	@Override
	public void onReviewRate(ArticleDetail tweet, int position)
	{
		// position indexes tweet.digs directly and must be within the likes list.
		ArticleDig like = tweet.digs.get(position);
		UserProfileView.showProfile(owner.activity, owner.host, like.uid);
	}

	@Override
	public void onFavClick(ArticleDetail tweet)
	{
		// The favourite button is hidden as soon as it is tapped, before the request is sent.
		owner.header.favButton.setVisibility(View.GONE);
		// The flag is true only when ifCollect is 0, and false for any other value.
		owner.tweetLoader.updateTweet(tweet, tweet.ifCollect == 0, new FavoriteCallback(this, tweet));
	}

	@Override
	public void onForwardClick(ArticleDetail tweet)
	{
		int tid = tweet.tid;
		String description = tweet.nickname + "的动态";
		String title = "随艺分享";
		// The {tid} placeholder in the share address is replaced by the tweet id, for example 42.
		String url = "http://www.share.example:8089/app/h5/share/tweet/{tid}".replace("{tid}", String.valueOf(tid));
		// The first image's file path becomes the share picture; a tweet without images passes
		// null.
		String imgUrl = tweet.images.size() > 0 ? tweet.images.get(0).imageFilePath : null;
		owner.activity.share(description, title, url, imgUrl);
	}
}
