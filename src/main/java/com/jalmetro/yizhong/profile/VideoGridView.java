/*
 * A flipper page that shows videos as a four-column pull-to-refresh grid of thumbnails. The
 * constructor builds the header and grid and starts a refresh; GridEventListener turns refreshes
 * and load-more into pager loads, ImageLoadCallback4 appends each page, and ImageLoadListener4
 * attaches thumbnails as they download. Thumbnail bitmaps go through this view's bitmapCache and
 * are recycled when the page hides or is detached. The pager's cancelled flag stops thumbnail work
 * on refresh or exit.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.e.article.ListCallback;
import com.e.article.VideoItem;
import com.e.article.VideoPager;
import com.app.widget.HeaderView;
import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.lornenor.list.LoadMoreListener;
import com.lornenor.list.PullHeaderDrawable;
import com.lornenor.list.PullRefreshGridView;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.R;

public class VideoGridView extends LinearLayout implements FlipPage {
	SlidingViewFlipper flipper;
	PullRefreshGridView gridView;
	PhotoAdapter adapter;
	/**
	 * Holds the loaded video items and paging state; its cancelled flag is shared with the
	 * listeners.
	 */
	VideoPager videoPager=new VideoPager();
	/**
	 * Category passed to every page load; the constructor replaces the -1 default.
	 */
	int selectedCategory=-1;	
	private View.OnClickListener refreshListener = new RefreshClickListener(this);	
	ListCallback loadCallback = new ImageLoadCallback4(this);
	private LoadMoreListener gridListener = new GridEventListener(this);
	ActivityMain activity;
	Drawable placeholder;
	BitmapCache bitmapCache = new BitmapCache(2097152, "XXVideoList");
	ImageCallback imageLoadListener = new ImageLoadListener4(this);
	private AdapterView.OnItemClickListener itemClickListener = new PhotoItemClickListener(this);
	public VideoGridView(ActivityMain activity, SlidingViewFlipper flipper, final String header, int categoryId) {
		super(activity);
		this.activity = activity;
		this.flipper = flipper;
		this.selectedCategory = categoryId;
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);
		placeholder = this.activity.getResources().getDrawable(R.drawable.video_icon_bg);
		addView(new HeaderView(activity, header, refreshListener));		
		gridView = new PullRefreshGridView(activity);
		// Weight 1 lets the grid take all the height left under the header.
		gridView.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1));
		gridView.setPadding(ViewUtils.dpToPx(8), ViewUtils.dpToPx(8), ViewUtils.dpToPx(8), ViewUtils.dpToPx(8));
		gridView.setCacheColorHint(Color.TRANSPARENT);
		gridView.setNumColumns(4);
		gridView.setHorizontalSpacing(ViewUtils.dpToPx(8));
		gridView.setVerticalSpacing(ViewUtils.dpToPx(8));
		gridView.setSelector(new ColorDrawable(0x22000000));
		gridView.set_hinter(new PullHeaderDrawable(gridView));
		gridView.set_listener(gridListener);
		adapter =new PhotoAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		addView(gridView);
		gridView.startRefresh();
	}
	
	/*package*/ final void recycleBitmaps() {
		for(int i=0;i<videoPager.items.size();i++) {
			VideoItem videoItem=(VideoItem) videoPager.items.get(i);
			// Skips items with no bitmap or one already recycled, and nulls the field so
			// ImageLoadListener4 can decode that thumbnail again later.
			if(videoItem.thumbnailBitmap!=null&&!videoItem.thumbnailBitmap.isRecycled()) {
				bitmapCache.recycle(videoItem.thumbnailBitmap);
				videoItem.thumbnailBitmap=null;
			}
		}
	}
	@Override
	public void onHide() {
		recycleBitmaps();
		for(int i=0;i<gridView.getChildCount();i++) {
			View childView = gridView.getChildAt(i);
			if(childView instanceof PhotoImageView) {
				PhotoImageView imageView=(PhotoImageView)childView;
				// Visible cells are reset to a grey background with no image, since their bitmaps
				// were just recycled.
				imageView.setBackgroundColor(0xff888888);
				imageView.setImageBitmap(null);
			}
		}
	}
	@Override
	public void onShow() {
		// Redrawing on return lets the adapter bind the cells that onHide cleared.
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onLeave() {
	}
	@Override
	public void onBackPressed() {
		// Back behaves like the header's button: loading is cancelled and the page popped.
		refreshListener.onClick(null);
	}
	@Override
	public void resume() {
		
	}
	@Override
	public void pause() {
		
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Recycling on detach also covers bitmaps decoded since the last onHide.
		recycleBitmaps();
	}	
}
