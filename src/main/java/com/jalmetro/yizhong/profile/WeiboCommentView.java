/*
 * A pager page listing one user's posts, or the current user's collected posts, in a load-more
 * list. The view owns the shared state: the TweetManager model, the adapter, a BitmapCache and
 * listener objects that each keep a reference back to it. Its hide, pause and detach handlers
 * release bitmaps. A static id list stops a second page for a user whose page is still attached
 * from being added through show.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.app.widget.HeaderView;
import com.app.widget.MemberActionListener;
import com.app.widget.ViewFactory;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;
import com.e.article.ArticleImage;
import com.e.article.ListCallback;
import com.e.article.TweetManager;
import com.e.article.UserProfile;
import com.e.article.ValueCallback;
import com.pelsarix.FlipPage;
import com.pelsarix.OnLinkListener;
import com.pelsarix.SlidingViewFlipper;
import com.lornenor.list.LoadMoreListView;
import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.ActivityMain;

import java.util.ArrayList;

public class WeiboCommentView extends LinearLayout implements FlipPage{
	TweetManager model=new TweetManager();
	UserProfile item;
	ActivityMain activity;
	SlidingViewFlipper pager;
	LoadMoreListView listView;
	ThreadListAdapter adapter;
	/**
	 * True only for the page built by showSelf. It switches loading to collected posts and changes
	 * which profile taps open.
	 */
	boolean isMine=false;
	
	OnLinkListener emptyListener=new NoopListener2(this);
	/**
	 * Static, so it is shared by every instance. It holds the userIds of pages added through show
	 * that have not yet been detached.
	 */
	private static ArrayList loadedIds=new ArrayList();
	
	/**
	 * Field initializers such as scrollListener and headerClickListener run before this body, even
	 * though they are declared further down, so they are already set when passed to the header and
	 * list.
	 */
	private WeiboCommentView(ActivityMain activity,SlidingViewFlipper pager,UserProfile post){
		super(activity);
		this.activity=activity;
		this.pager=pager;
		this.item=post;
		
		this.setLayoutParams(ViewUtils.matchParentParams());
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(Color.WHITE);
		
		HeaderView header=new HeaderView(this.activity,null,headerClickListener);
		this.addView(header);
		
		header.addView(ViewFactory.createLabel(this.activity,ViewUtils.createFrameParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,Gravity.CENTER), post.nickname,Color.WHITE,20,null));
		
		this.listView=new LoadMoreListView(this.activity);
		this.listView.set_listener(this.scrollListener);
		this.listView.setLayoutParams(ViewUtils.createWeightedLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
		this.listView.setDivider(new ColorDrawable(-2894893));
		this.listView.setDividerHeight(1);
		this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		this.addView(this.listView);	
		adapter=new ThreadListAdapter(this);
		this.listView.setAdapter(this.adapter);
		
	}
	/**
	 * The boolean argument only selects this overload. It sets isMine, and the rest of the setup
	 * matches the other constructor.
	 */
	private WeiboCommentView(ActivityMain activity,SlidingViewFlipper pager,UserProfile post,boolean notused){
		super(activity);
		this.activity=activity;
		this.pager=pager;
		this.item=post;
		this.isMine=true;

		this.setLayoutParams(ViewUtils.matchParentParams());
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(Color.WHITE);
		
		HeaderView header=new HeaderView(this.activity,null,headerClickListener);
		this.addView(header);
		
		header.addView(ViewFactory.createLabel(this.activity,ViewUtils.createFrameParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,Gravity.CENTER), post.nickname,Color.WHITE,20,null));
		
		this.listView=new LoadMoreListView(this.activity);
		this.listView.set_listener(this.scrollListener);
		this.listView.setLayoutParams(ViewUtils.createWeightedLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
		this.listView.setDivider(new ColorDrawable(-2894893));
		this.listView.setDividerHeight(1);
		this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		this.addView(this.listView);	
		adapter=new ThreadListAdapter(this);
		this.listView.setAdapter(this.adapter);
	}
	/**
	 * Releases every bitmap a post holds through imageCache and nulls the references, including
	 * the imageHolders and digAvatars slots at the same indexes. These are its avatar, its image
	 * thumbnails and its liker avatars. Bitmaps already recycled are skipped, so a second call on
	 * the same post recycles nothing again.
	 */
	final void recycleItem(ArticleDetail t){
		
		if(t.avatar!=null&&!t.avatar.isRecycled()){
			this.imageCache.recycle(t.avatar);
			t.avatar=null;
		}
		for(int i=0;i<t.images.size();i++){
			ArticleImage img=t.images.get(i);
			if(img.bitmap!=null&&!img.bitmap.isRecycled()){
				this.imageCache.recycle(img.bitmap);
				img.bitmap=null;
				
			}
			// Indexes imageHolders by the image index, so that array must be at least as long as
			// images.
			t.imageHolders[i]=null;
		}
		for(int i=0;i<t.digs.size();i++){
			ArticleDig dig=t.digs.get(i);
			if(dig.avatar!=null&&!dig.avatar.isRecycled()){
				this.imageCache.recycle(dig.avatar);
				dig.avatar=null;
			}
			// Likewise digAvatars must be at least as long as digs.
			t.digAvatars[i]=null;
		}
		
	}
	/**
	 * Returns without adding a page when this userId is already registered; otherwise the id is
	 * registered before the page is added.
	 */
	public static void show(ActivityMain activity,SlidingViewFlipper pager,UserProfile post){
		for(int i=0;i<loadedIds.size();i++){
			if(((Integer)loadedIds.get(i)).intValue()==post.userId){
				return;
			}
		}
		// Autoboxed to Integer, which the lookup loops unbox for comparison.
		loadedIds.add(post.userId);
		pager.addPage(new WeiboCommentView(activity,pager,post));
	}
	public static void showSelf(ActivityMain activity,SlidingViewFlipper pager,UserProfile post){
		
		// Bypasses the loadedIds check, so the own-list page is added on every call.
		pager.addPage(new WeiboCommentView(activity,pager,post,true));
	}
	
	LoadMoreListener scrollListener=new ScrollStateListener(this);
	private OnClickListener headerClickListener=new LoadMoreClickListener(this);
	ListCallback loadListener=new WeiboLoadCallback(this);
	ValueCallback itemListener=new ItemChangeListener(this);
	MemberActionListener actionListener=new CommentActionListener(this);
	
	/**
	 * The size argument is 3145728 scaled by screen density and truncated to int, for example
	 * 6291456 at density 2.0.
	 */
	BitmapCache imageCache=new BitmapCache((int)(3.145728E06F*ViewUtils.density),"WBUID");
	ImageCallback imageRequestListener=new ImageRequestListener(this);
	@Override
	public void pause() {
		// Pausing releases off-screen rows in the same way as hiding.
		this.onHide();
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void onLeave() {
	}
	private void recycleAll(){
		for(int i=0;i<model.tweets.size();i++){
			ArticleDetail item=this.model.tweets.get(i);
			this.recycleItem(item);
			
		}
	}
	@Override
	public void onBackPressed() {
		// Back behaves like the header click: it cancels the model, hides toasts and pops the
		// page.
		this.headerClickListener.onClick(null);
	}

	@Override
	public void onShow() {
		
	}

	// releases the bitmaps of rows outside the visible range
	@Override
	public void onHide() {
		// firstp removes the header rows and lastp is compared unchanged. With one header and
		// positions 0 to 5 visible, firstp is -1, so only model rows 6 and up are released.
		int firstp=this.listView.getFirstVisiblePosition()-this.listView.getHeaderViewsCount();
		int lastp=this.listView.getLastVisiblePosition();
		for(int i=0;i<model.tweets.size();i++){
			ArticleDetail item=this.model.tweets.get(i);
			if(i<firstp||i>lastp){
				this.recycleItem(item);
			}
		}
		
	}
	@Override
	protected void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		// Unregisters this user's id, removing only the first match, so show can add a page for
		// that user again.
		for(int i=0;i<loadedIds.size();i++){
			if(((Integer)loadedIds.get(i)).intValue()==this.item.userId){
				loadedIds.remove(i);
				break;
			}
		}
		// Every post's bitmaps are released, visible or not, because the page is leaving the
		// window.
		this.recycleAll();
	}
}
