/*
 * Full-page view of one tweet, shown on a sliding flipper. It has a back bar with a more button, a
 * load-more list whose header is the tweet and whose rows are comments, and a comment box at the
 * bottom. The tweet lives in tweetLoader, which the helper listeners share; they reach back
 * through their owner field to the list, header, box, dialog and reply target. The first
 * constructor builds everything from a given tweet. The second builds only the back bar and
 * requests the tweet by id through loadCallback. Bitmaps are recycled when the view is detached
 * from its window.
 */
package com.jalmetro.yizhong.profile;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.util.AnalyticsHelper;
import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.app.widget.ContactCallback;
import com.app.widget.HeaderView;
import com.app.widget.MemberActionListener2;
import com.app.widget.MemberItemView2;
import com.app.widget.ViewFactory;
import com.e.article.ArticleComment;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;
import com.e.article.ArticleImage;
import com.e.article.ListCallback;
import com.e.article.TweetPager;
import com.e.article.ValueCallback;
import com.pelsarix.EmojiEditText;
import com.pelsarix.FlipPage;
import com.pelsarix.OnLinkListener;
import com.pelsarix.PopupHelper;
import com.pelsarix.SlidingViewFlipper;
import com.lornenor.list.LoadMoreListView;
import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

public class TweetDetailView extends LinearLayout implements FlipPage
{
	LoadMoreListView listView;
	CommentAdapter3 adapter = new CommentAdapter3(this);
	/**
	 * Created lazily by MoreMenuClickListener and reused on later clicks.
	 */
	PopupHelper moreMenu;

	/**
	 * Receives code 1 after a delete and code 0 when the page is left; it is null for the id
	 * constructor, so both calls are skipped.
	 */
	ValueCallback tweetListener;
	MemberItemView2 header;
	EmojiEditText commentBox;
	SlidingViewFlipper host;
	TweetPager tweetLoader = new TweetPager();
	/**
	 * The comment being replied to. Null means the box sends a plain comment; the reply updaters
	 * and the box's back key set it back to null.
	 */
	ArticleComment replyTarget;
	/**
	 * Null until the first delete builds it, which is why the delete result runnables check it.
	 */
	Dialog progressDialog;

	ActivityMain activity;

	OnLinkListener actionCallback = new TweetActionCallback(this);
	View.OnClickListener replyClick = new ReplyClickListener3(this);
	private OnClickListener moreClick = new MoreMenuClickListener(this);
	private MemberActionListener2 tweetActions = new TweetActionListener(this);
	ContactCallback headerListener = new ReplyCallback3(this);
	private LoadMoreListener listCallback = new LoadMoreListener5(this);
	ListCallback imageLoader = new CommentLoadCallback2(this);
	// 2 MB scaled by the screen density
	BitmapCache bitmapCache = new BitmapCache((int)(2 * (1024 * 1024) * ViewUtils.density));
	ImageCallback imageCallback = new ImageLoadCallback(this);
	private ListCallback loadCallback = new PostLoadCallback(this);

	public TweetDetailView(ActivityMain activity, SlidingViewFlipper host, ArticleDetail tweet, ValueCallback listener)
	{
		super(activity);

		this.activity = activity;
		this.host = host;
		tweetListener = listener;

		setLayoutParams(ViewUtils.matchParentParams());
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFFFFFFF);

		HeaderView backBar = new HeaderView(this.activity, null, replyClick);
		ImageView extraButton = ViewFactory.createImageView(this.activity, ViewUtils.createFrameParamsWithMargins(-2, -2, Gravity.CENTER | Gravity.RIGHT, 0, 0, ViewUtils.dpToPx(8), 0), R.drawable.three_point, moreClick);
		backBar.addView(extraButton);
		addView(backBar);
		// All work happens on a copy held by tweetLoader, and this copy is what the helpers read
		// and update.
		tweetLoader.tweet = tweet.copy();
		// There is one holder per image, filled in setupViews from each image's bitmap.
		tweetLoader.tweet.imageHolders = new Bitmap[tweetLoader.tweet.images.size()];
		// Comments are cleared so the comment list starts empty.
		tweetLoader.tweet.comments.clear();
		setupViews();
	}
	public TweetDetailView(ActivityMain activity, SlidingViewFlipper host, int tweetId)
	{
		super(activity);
		// The event is recorded before this.activity is assigned.
		AnalyticsHelper.recordEvent(this.activity, "new_点击_随艺_微博详细");

		this.activity = activity;
		this.host = host;
		tweetListener = null;
		
		setLayoutParams(ViewUtils.matchParentParams());
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFFFFFFF);

		HeaderView backBar = new HeaderView(this.activity, null, replyClick);
		ImageView extraButton = ViewFactory.createImageView(this.activity, ViewUtils.createFrameParamsWithMargins(-2, -2, Gravity.CENTER | Gravity.RIGHT, 0, 0, ViewUtils.dpToPx(8), 0), R.drawable.three_point, moreClick);
		backBar.addView(extraButton);
		addView(backBar);
		// The tweet is requested for the current user by id, and the result goes to loadCallback;
		// this constructor does not call setupViews.
		tweetLoader.loadTweet(App.apiClient.currentUser.userId, tweetId, loadCallback);
	}

	/**
	 * Builds the list, header and comment box from tweetLoader.tweet. The tweet must already be
	 * set, with imageHolders sized to its images and digAvatars sized to its likes.
	 */
	final void setupViews()
	{
		listView = new LoadMoreListView(activity);
		listView.set_listener(listCallback);
		// A weight of 1 lets the list take the space between the back bar and the comment box.
		listView.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1));
		listView.setDivider(new ColorDrawable(0xFFD3D3D3));
		listView.setDividerHeight(1);
		// A transparent selector removes the row highlight.
		listView.setSelector(new ColorDrawable(0));
		addView(listView);
		// The adapter is recreated here, so the one built at field initialisation is replaced.
		adapter = new CommentAdapter3(this);
		listView.setAdapter(adapter);
		header = new MemberItemView2(activity, actionCallback, tweetActions);
		header.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
		header.set_basic_data(tweetLoader.tweet);
		listView.addHeaderView(header);
		// The default portrait shows until the face image loads; the face file name is passed as
		// the tag for imageCallback.
		header.avatar.setImageDrawable(App.defaultPortrait);
		if (header.data.faceFileName != null)
			App.cacheHelper.load(header.data.faceCacheUrl, App.thumbDir.getAbsolutePath(), header.data.faceFileName, imageCallback, header.data.faceFileName);
		// The grid is cleared before the holders are refilled.
		header.imageGrid.set_data(null);
		for (int i = 0; i < header.data.images.size(); i++)
		{
			ArticleImage image = header.data.images.get(i);
			// Bitmaps already in memory go straight into the holders. A missing bitmap with a file
			// name is fetched, with the ArticleImage as the tag.
			header.data.imageHolders[i] = image.bitmap;
			if (image.bitmap == null && image.imageFileName != null)
				App.cacheHelper.load(image.imageCacheUrl, App.thumbDir.getAbsolutePath(), image.imageFileName, imageCallback, image);
		}
		// a single image is laid out with its own width and height
		if (header.data.imageHolders != null && header.data.imageHolders.length == 1)
			header.imageGrid.setImages((Bitmap[])header.data.imageHolders, header.data.images.get(0).width, header.data.images.get(0).height);
		else
			header.imageGrid.set_data((Bitmap[])header.data.imageHolders);
		header.commentList.set_data(null);
		for (int i = 0; i < header.data.digs.size(); i++)
		{
			ArticleDig like = header.data.digs.get(i);
			// digAvatars keeps the same order as digs. A missing avatar is left null and fetched,
			// with the ArticleDig as the tag.
			header.data.digAvatars[i] = like.avatar;
			if (like.avatar == null && like.faceFileName != null)
				App.cacheHelper.load(like.faceCacheUrl, App.thumbDir.getAbsolutePath(), like.faceFileName, imageCallback, like);
		}
		header.commentList.set_data(header.data.digAvatars);

		commentBox = new CommentEditText(this, activity);
		commentBox.setLayoutParams(ViewUtils.createLinearParamsWithMargins(-1, -2, ViewUtils.dpToPx(8), ViewUtils.dpToPx(16), ViewUtils.dpToPx(8), ViewUtils.dpToPx(8)));
		commentBox.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		// The keyboard shows a send action, which CommentSendListener handles.
		commentBox.setImeOptions(EditorInfo.IME_ACTION_SEND);
		commentBox.setTextSize(16);
		commentBox.setHint("写评论...");
		commentBox.setBackgroundResource(R.drawable.editor_bg);
		// This adds 4dp to the box's existing top and bottom padding.
		commentBox.setPadding(commentBox.getPaddingLeft(), commentBox.getPaddingTop() + ViewUtils.dpToPx(4), commentBox.getPaddingRight(), commentBox.getPaddingBottom() + ViewUtils.dpToPx(4));
		commentBox.setOnEditorActionListener(new CommentSendListener(this));
		addView(commentBox);
	}
	/**
	 * The delete button appears only when the current user's id equals the tweet's uid.
	 */
	final View createMenuLayout()
	{
		// The popup content is anchored to the bottom, with 12dp padding on every side.
		LinearLayout content = ViewFactory.createLinearLayout(activity, ViewUtils.createFrameParams(-1, -2, Gravity.BOTTOM), 1, 0xFFDDDDDD, null);
		content.setPadding(ViewUtils.dpToPx(12), ViewUtils.dpToPx(12), ViewUtils.dpToPx(12), ViewUtils.dpToPx(12));
		if (App.apiClient.currentUser.userId == tweetLoader.tweet.uid)
		{
			Button delete = ViewFactory.createTextButton(activity, ViewUtils.createLinearParamsWithMargins(-1, -2, 0, 0, 0, ViewUtils.dpToPx(15)), "删除该动态", 0xFF057CFF, 16, R.drawable.btn_white, new DeleteTweetClickListener(this));
			content.addView(delete);
		}
		Button report = ViewFactory.createTextButton(activity, ViewUtils.createLinearParamsWithMargins(-1, -2, 0, 0, 0, ViewUtils.dpToPx(22)), "举报", 0xFF057CFF, 16, R.drawable.btn_white, null);
		content.addView(report);
		// Cancel only dismisses the popup through CancelClickListener3.
		Button cancel = ViewFactory.createTextButton(activity, ViewUtils.createLayoutParams(-1, -2), "取消", 0xFFFFFFFF, 16, R.drawable.btn_grey, new CancelClickListener3(this));
		content.addView(cancel);
		return content;
	}
	/**
	 * Stops loading and returns the tweet's avatar, image, like-avatar and comment-avatar bitmaps
	 * to bitmapCache. Each field is set to null afterwards, so nothing keeps a recycled bitmap.
	 */
	private void recycleBitmaps()
	{
		// The flag is set before the null check, so loading is marked cancelled even when no tweet
		// was ever set.
		tweetLoader.cancelled = true;
		if (tweetLoader.tweet == null)
			return;
		// Bitmaps that are null or already recycled are skipped, so no bitmap is recycled twice.
		if (tweetLoader.tweet.avatar != null && !tweetLoader.tweet.avatar.isRecycled())
		{
			bitmapCache.recycle(tweetLoader.tweet.avatar);
			tweetLoader.tweet.avatar = null;
		}
		for (int j = 0; j < tweetLoader.tweet.images.size(); j++)
		{
			ArticleImage image = tweetLoader.tweet.images.get(j);
			if (image.bitmap == null || image.bitmap.isRecycled())
				continue;
			bitmapCache.recycle(image.bitmap);
			image.bitmap = null;
		}
		for (int j = 0; j < tweetLoader.tweet.digs.size(); j++)
		{
			ArticleDig like = tweetLoader.tweet.digs.get(j);
			if (like.avatar == null || like.avatar.isRecycled())
				continue;
			bitmapCache.recycle(like.avatar);
			like.avatar = null;
		}
		for (int j = 0; j < tweetLoader.tweet.comments.size(); j++)
		{
			ArticleComment comment = tweetLoader.tweet.comments.get(j);
			if (comment.avatar == null || comment.avatar.isRecycled())
				continue;
			bitmapCache.recycle(comment.avatar);
			comment.avatar = null;
		}
	}

	@Override
	public void onShow()
	{

	}

	@Override
	public void onHide()
	{

	}

	@Override
	public void onLeave()
	{

	}

	@Override
	public void onBackPressed()
	{
		 // The back key takes the same path as the back-bar button: cancel, pop and report code 0.
		 replyClick.onClick(null);
	}

	@Override
	public void pause()
	{

	}

	@Override
	public void resume()
	{

	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Bitmaps are released only after the view has left the window.
		recycleBitmaps();
	}
}
