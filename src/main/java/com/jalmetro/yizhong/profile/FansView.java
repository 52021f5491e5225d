/*
 * Full-screen page that lists the current user's fans inside a sliding flipper. The constructor
 * builds a header with a back control, a load-more list backed by a follow adapter, and a loading
 * dialog that cannot be cancelled, and it clears the fansNew messages. Paging goes through
 * LoadMoreListener2, which asks fanList for more fans while the list is not cancelled, and results
 * come back through loadCallback. Leaving the page, whether by the back control or by detaching,
 * sets fanList.cancelled so paging stops. Detaching also returns every loaded fan's avatar bitmap
 * to bitmapPool.
 */
package com.jalmetro.yizhong.profile;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.lornenor.list.LoadMoreListView;
import com.lornenor.list.LoadMoreListener;
import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.e.article.FollowManager;
import com.e.article.ListCallback;
import com.e.article.UserBrief;
import com.app.widget.HeaderView;
import com.app.widget.FollowItemListener;
import com.jalmetro.yizhong.ActivityMain;

public class FansView extends LinearLayout implements FlipPage {
	
	
	
	LoadMoreListView listView;
	
	FollowListAdapter adapter;
	
	/**
	 * Loader state shared by the paging listener, the back control and detach; its cancelled flag
	 * is what stops further loads.
	 */
	FollowManager fanList = new FollowManager();
	
	ActivityMain activity;
	
	SlidingViewFlipper flipper;
	
	private OnClickListener  backClick  = new BackClickListener2( this);
	
	private LoadMoreListener  refreshListener = new LoadMoreListener2( this);
	
	Dialog loadingDialog;
	
	ListCallback  loadCallback = new FansLoadCallback( this);
	
	UserBrief currentFan;
	
	/**
	 * Pool for avatar bitmaps whose constructor argument is scaled by ViewUtils.density.
	 */
	BitmapCache bitmapPool = new BitmapCache( (int)( 2.097152E06F * ViewUtils.density));
	
	ImageCallback bitmapCallback = new FollowAvatarLoadListener( this);
	
	FollowItemListener itemListener = new FansItemListener(this);
	
	
	
	public FansView( ActivityMain activity, SlidingViewFlipper flipper) {
		
		super(activity);
		
		this.activity = activity;
		this.flipper = flipper;
		
		this.setLayoutParams( ViewUtils.matchParentParams());
		this.setOrientation( LinearLayout.VERTICAL);
		this.setBackgroundColor( -987147);
		
		this.addView( new HeaderView(activity, "我的粉丝", backClick));
		
		this.listView = new LoadMoreListView(activity);
		listView.set_listener( this.refreshListener);
		listView.setLayoutParams( ViewUtils.createWeightedLinearParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		listView.setDivider( new ColorDrawable( -2894893));
		listView.setDividerHeight( 1);
		
		
		listView.setSelector( new ColorDrawable( Color.TRANSPARENT));
		this.addView( listView);
		
		this.adapter = new FollowListAdapter( this);
		listView.setAdapter( adapter);
		
		
		
		loadingDialog = ViewUtils.createDialog( ViewUtils.createRoundLabel(activity, "请稍候..."));
		loadingDialog.setCancelable( false);
		
		
		fanList.clearMessages( "fansNew");
		
	}
	
	/**
	 * Returns a fan's avatar to the pool and clears the reference, so a later bind falls back to
	 * the default portrait. A null or already recycled avatar is skipped, so a second call does
	 * nothing.
	 */
	final void recycleBitmap( UserBrief user) {
		
		if( user.avatar != null && !user.avatar.isRecycled() ) {
			
			bitmapPool.recycle( user.avatar);
			user.avatar = null;
		}
	}
	
	 /**
	  * Cancellation is set first so that no new page of fans starts while the already loaded
	  * avatars are being recycled.
	  */
	 private void releaseItems() {
			
			this.fanList.cancelled = true;
			
			for( int i = 0; i < this.fanList.fans.size(); i ++) {
					
				recycleBitmap( (UserBrief) this.fanList.fans.get( i));
					
			}
		}

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void onLeave() {

	}

	@Override
	public void onBackPressed() {
		// The Back key reuses the header's back handler; the null view is fine because that
		// handler never reads its argument.
		this.backClick.onClick( null);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		
		super.onDetachedFromWindow();
		releaseItems();
	}

}
