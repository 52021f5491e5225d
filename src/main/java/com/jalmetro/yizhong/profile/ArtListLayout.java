/*
 * A flip page showing a pull-to-refresh list of articles under a header with a back button. The
 * constructor taking a type serves article lists of that type. The one without a type sets
 * singleMode, which makes ListRefreshListener load the collect list instead. Both constructors end
 * with beginLoad, and results come back through ArtLoadCallback and AddItemsRunnable into
 * dataSource. Thumbnails are decoded into artCache and released when the page is shown, hidden or
 * detached, and when a refresh starts.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.lornenor.list.LoadMoreListener;
import com.lornenor.list.PullHeaderDrawable;
import com.lornenor.list.PullRefreshListView;
import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.e.article.Article;
import com.e.article.ArticleLoader;
import com.e.article.ListCallback;
import com.app.widget.CardListener;
import com.app.widget.HeaderView;
import com.jalmetro.yizhong.ActivityMain;

public class ArtListLayout extends LinearLayout implements FlipPage{
	
	final ActivityMain activity;
	final SlidingViewFlipper parent;
	PullRefreshListView listView;
    ArtAdapter adapter;
    /**
     * Shared article store: the adapter reads it, loads append to it, and a refresh resets it.
     */
    ArticleLoader dataSource = new ArticleLoader();
    /**
     * True only from the three-argument constructor; it switches every load to the collect list.
     */
    boolean singleMode;
    int type;
    
	public ArtListLayout( ActivityMain act, SlidingViewFlipper par , int tp,String title) {
		super(act);
		activity = act;
		parent = par;
		type = tp;
		
		setLayoutParams( ViewUtils.matchParentParams() );
		setOrientation( VERTICAL );
		setBackgroundColor( 0xfff0eff5 );
		
		HeaderView header = new HeaderView( act , title, backListener);
		addView( header );
		
		listView = new PullRefreshListView( act );
		listView.setLayoutParams( ViewUtils.createWeightedLinearParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		listView.setBackgroundColor( Color.rgb( 236, 236, 236));
		listView.setCacheColorHint( 0);
		listView.setDivider( new ColorDrawable( Color.rgb( 236, 236, 236)));
		listView.setDividerHeight( ViewUtils.dpToPx( 10 ));
		addView( listView );
		listView.set_hinter(new PullHeaderDrawable( listView ) );
		
		adapter = new ArtAdapter( this );
		listView.setAdapter( adapter );
		listView.set_listener( scrollListener);
		
		listView.beginLoad();
	}

    public ArtListLayout( ActivityMain act, SlidingViewFlipper par,String title) {
		super(act);
		activity = act;
		parent = par;
		singleMode = true;
		
		setLayoutParams( ViewUtils.matchParentParams() );
		setOrientation( VERTICAL );
		setBackgroundColor( 0xfff0eff5 );
		
		HeaderView header = new HeaderView( act , title, backListener);
		addView( header );
		
		listView = new PullRefreshListView( act );
		listView.setLayoutParams( ViewUtils.createWeightedLinearParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		listView.setBackgroundColor( Color.rgb( 236, 236, 236));
		listView.setCacheColorHint( 0);
		listView.setDivider( new ColorDrawable( Color.rgb( 236, 236, 236)));
		listView.setDividerHeight( ViewUtils.dpToPx( 10 ));
		addView( listView );
		listView.set_hinter(new PullHeaderDrawable( listView ) );
		
		adapter = new ArtAdapter( this );
		listView.setAdapter( adapter );
		listView.set_listener( scrollListener);
		
		listView.beginLoad();
	}

	/**
	 * Instance initializers run after super() and before the rest of the constructor, so these
	 * listeners already exist when the constructor hands them to the header and list.
	 */
	private OnClickListener backListener = new BackClickListener4( this );
	private LoadMoreListener scrollListener = new ListRefreshListener( this );
	CardListener itemListener = new ItemSelectListener( this );
	/**
	 * The size argument scales with screen density; with density 2.0 it is 2*1024*1024*2 =
	 * 4,194,304.
	 */
	BitmapCache artCache = new BitmapCache( (int)(2 * 1024 *1024 * ViewUtils.density), "XXArtList");
	
	/**
	 * Skips articles with no bitmap or an already recycled one, so repeated calls are harmless.
	 * Once nulled, the adapter requests the thumbnail again the next time it binds the row.
	 */
	final void recycleItem( Article item ){
		if( item.thumbnailBitmap == null || item.thumbnailBitmap.isRecycled() )
			return;
		
		artCache.recycle( item.thumbnailBitmap );
		item.thumbnailBitmap = null;
	}
	
	private void recycleOffscreen(){
		
		// List positions count header views, so subtracting them turns the first visible position
		// into an article index. For example, with one header, first visible 1 and last visible 5,
		// top is 0 and bottom is 5, so articles after index 5 lose their thumbnails.
		final int top = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
		final int bottom = listView.getLastVisiblePosition(); 
		Article item;
		
		for( int i = dataSource.articles.size() - 1; i > 0; --i ){
			if( i < top || i > bottom ){
				item = (Article)dataSource.articles.get( i );
				recycleItem( item );
			}
		}
	}
	
	/**
	 * Used on detach and at the start of a refresh, when every thumbnail goes.
	 */
	final void recycleAll(){
		for( int i = 0; i < dataSource.articles.size(); ++i ){
			recycleItem( (Article)dataSource.articles.get( i ) );
		}
	}
	
	ListCallback loadCallback = new ArtLoadCallback( this );
	
	ImageCallback imageCallback = new ImageLoadCallback2( this );
	

    /**
     * Showing and hiding the page both trim the thumbnails of off-screen articles.
     */
    public void onShow() {
        recycleOffscreen();
    }

    public void onLeave() {
    }

    public void pause() {
    }

    public void onBackPressed() {
        // System back acts like the header's back button and pops this page.
        backListener.onClick( null);
    }

    public void resume() {
    }

    public void onHide() {
        recycleOffscreen(); 
    }
	
	/**
	 * Returns every thumbnail to artCache once the view leaves the window.
	 */
	protected void onDetachedFromWindow() {
	     super.onDetachedFromWindow();
	     recycleAll();
	}
}
