/*
 * A flip page listing comments in one of three modes, each with its own loader, list and
 * selection: mode 1 uses ArticleLoader and ArticleReply, mode 2 uses ImageCommentManager and
 * ImageReply, and mode 3 uses VideoPager and VideoReply. Only the chosen mode's objects are
 * created, so the others stay null. The list, a text field that sends on the IME action, and a
 * progress dialog are built at once. InitAdapterRunnable attaches the adapter and scroll listener
 * 500 ms later. Tapping one of your own comments opens a delete menu, whose callbacks remove the
 * comment from the list.
 */
package com.jalmetro.yizhong.profile;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.pelsarix.EmojiEditText;
import com.pelsarix.FlipPage;
import com.pelsarix.OnLinkListener;
import com.pelsarix.PopupHelper;
import com.pelsarix.SlidingViewFlipper;
import com.lornenor.list.LoadMoreListView;
import com.lornenor.list.LoadMoreListener;
import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.e.article.ArticleLoader;
import com.e.article.ArticleReply;
import com.e.article.ImageCommentManager;
import com.e.article.ImageReply;
import com.e.article.ListCallback;
import com.e.article.VideoPager;
import com.e.article.VideoReply;
import com.app.widget.HeaderView;
import com.app.widget.MemberViewListener;
import com.app.widget.ViewFactory;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.R;

import java.util.ArrayList;

public class CommentLayout extends LinearLayout implements FlipPage{
	
	final ActivityMain activity;
	final SlidingViewFlipper parent;
	LoadMoreListView listView;
	EmojiEditText inputField;
	ArticleLoader replyRepo;
	ImageCommentManager subReplyRepo;
	VideoPager repo;
	/**
	 * Chooses which loader, list, selection and callbacks the helper classes use; a value other
	 * than 1, 2 or 3 creates none of them.
	 */
	int mode = 0;
	/**
	 * The constructor's idx is stored in the field for the chosen mode and later passed to that
	 * loader's load call; the other two stay -1.
	 */
	int replyIndex = -1;
	int subReplyIndex = -1;
	int repoIndex = -1;
	ArrayList replyList;
	ArrayList subReplyList;
	ArrayList repoList;
	CommentAdapter4 replyAdapter;
    /**
     * Set by RepoLoadListener when the user taps their own comment, and read by the delete
     * classes; there is one field per mode.
     */
    ArticleReply selectedReply;
    ImageReply selectedSubReply;
    VideoReply selectedRepo;
    /**
     * Not cancelable, so it stays up while a delete runs; each delete result runnable dismisses
     * it.
     */
    Dialog progressDialog;

	
	public CommentLayout( ActivityMain act, SlidingViewFlipper par, int m,int idx ) {
		super(act);
		activity = act;
		parent = par;
	
		setOrientation( LinearLayout.VERTICAL );
		setBackgroundColor( Color.WHITE );
		
		mode = m;
		
		// Modes 1 and 2 get a header whose back button runs replyClickListener; mode 3 gets no
		// header, so back then comes only through onBackPressed.
		if( mode == 1 ){
			addView( new HeaderView( act, "评论", replyClickListener  ));
			replyRepo = new ArticleLoader( );
			replyList = new ArrayList();
			replyIndex = idx;
		}else if( mode == 2 ){
			addView( new HeaderView( act, "评论", replyClickListener  ));
			subReplyRepo = new ImageCommentManager( );
			subReplyList = new ArrayList();
			subReplyIndex = idx;
		}else if( mode == 3 ){
			repo = new VideoPager();
			repoList = new ArrayList();
			repoIndex = idx;
		}
		
		listView = new LoadMoreListView( act );
		listView.setLayoutParams( ViewUtils.createWeightedLinearParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		listView.setDivider( new ColorDrawable( 0xffd3d3d3 ));
		listView.setDividerHeight(1);
		listView.setSelector( new ColorDrawable( Color.TRANSPARENT ));
		
		addView( listView );

		inputField = new EmojiEditText( act );
		inputField.setLayoutParams( ViewUtils.createLinearParamsWithMargins( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx( 8 ), ViewUtils.dpToPx( 16 ), ViewUtils.dpToPx( 8 ), ViewUtils.dpToPx( 8 )));
		inputField.setInputType( EditorInfo.TYPE_CLASS_TEXT );
		inputField.setImeOptions( EditorInfo.IME_ACTION_SEND );
		inputField.setTextSize( 16 );
		inputField.setHint( "写评论..." );
		inputField.setBackgroundResource( R.drawable.editor_bg );
		// Adds 4 dp to the padding that editor_bg already gives at top and bottom, instead of
		// replacing it.
		inputField.setPadding( inputField.getPaddingLeft(), inputField.getPaddingTop() + ViewUtils.dpToPx( 4 ), inputField.getPaddingRight(), inputField.getPaddingBottom() + ViewUtils.dpToPx( 4 ));
		inputField.setOnEditorActionListener(new CommentSendListener2(this));
		addView( inputField );
		
		progressDialog = ViewUtils.createDialog( ViewUtils.createRoundLabel( act, "请稍候..."));
		progressDialog.setCancelable( false );

		// Until this posted runnable runs, listView has neither an adapter nor a load-more
		// listener.
		postInitDelayed();
	}
	
	/**
	 * Built by an instance initializer, which runs before the constructor body, so it exists when
	 * the constructor passes it to the header.
	 */
	private OnClickListener replyClickListener = new CommentClickListener2( this );
	OnLinkListener loginListener = new NoopLoginListener( this );
	MemberViewListener repoListener = new RepoLoadListener( this );
	LoadMoreListener scrollListener = new ReplyScrollListener( this );
	ListCallback replyLoadListener = new CommentLoadCallback3( this );
	ListCallback subReplyLoadListener = new GroupCommentLoadCallback( this );
	ListCallback repoLoadListener = new PrivateCommentLoadCallback( this );
	/**
	 * One avatar cache for every mode; the three recycle methods return bitmaps to it.
	 */
	BitmapCache imageCache = new BitmapCache( 2 * 1024 *1024,"CMSreply" );

	/**
	 * Created on the first delete menu by RepoLoadListener and reused after that.
	 */
	PopupHelper popup;

	ImageCallback imageCallback = new ImageLoadCallback3( this );
	
	
	/**
	 * Each recycle method returns a reply's avatar to imageCache and nulls it, skipping missing or
	 * already recycled avatars, so repeated calls are harmless.
	 */
	void recycleReply( ArticleReply reply ){
		if( reply.avatar != null && !reply.avatar.isRecycled() ){
			imageCache.recycle( reply.avatar );
			reply.avatar = null;
		}
	}
	
	void recycleSubReply( ImageReply reply ){
		if( reply.avatar != null && !reply.avatar.isRecycled() ){
			imageCache.recycle( reply.avatar );
			reply.avatar = null;
		}
	}
	
	void recycleRepo( VideoReply reply ){
		if( reply.avatar != null && !reply.avatar.isRecycled() ){
			imageCache.recycle( reply.avatar );
			reply.avatar = null;
		}
	}
	
	private void postInitDelayed(){
		parent.handler.postDelayed( new InitAdapterRunnable( this ), 500  );
	}	
	
	/**
	 * Walks only the list of the current mode, since only that list was created.
	 */
	private void releaseItems(){
		if( mode == 1 ){
			for( int i = 0; i < replyList.size(); ++i ){
				recycleReply( (ArticleReply)replyList.get( i ));
			}
		}else if( mode == 2 ){
			for( int i = 0; i < subReplyList.size(); ++i ){
				recycleSubReply( (ImageReply)subReplyList.get( i ));
			}
		}else if( mode == 3 ){
			for( int i = 0; i < repoList.size(); ++i ){
				recycleRepo( (VideoReply)repoList.get( i ));
			}
		}
		
	}
	   
    public void onShow() {
    }

    public void onLeave() {
    }

    public void pause() {
    }

    /**
     * Same as the header back button, including the mode 2 cancel flag.
     */
    public void onBackPressed() {
        replyClickListener.onClick( null);
    }

    public void resume() {
    }
    
    public void onHide() {

    }
    
	/**
	 * Bottom-aligned panel for the popup: the first button deletes the current selection through
	 * DeleteClickListener2, and the second only dismisses the popup.
	 */
	final View buildDeleteMenu(){
		
		LinearLayout container = ViewFactory.createLinearLayout( activity, 
				ViewUtils.createFrameParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM), LinearLayout.VERTICAL, 0xffdddddd, null );
		
		container.setPadding( ViewUtils.dpToPx( 12 ), ViewUtils.dpToPx( 12 ), ViewUtils.dpToPx( 12 ), ViewUtils.dpToPx( 12 ));
	
		container.addView( ViewFactory.createTextButton(activity, ViewUtils.createLinearParamsWithMargins(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0, 0, ViewUtils.dpToPx( 15 )), "删除", 0xff057cff, 16, R.drawable.btn_white, new DeleteClickListener2( this )));
		container.addView( ViewFactory.createTextButton(activity, ViewUtils.createLayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ), "取消", 0xffffffff, 16, R.drawable.btn_grey, new CancelClickListener4( this )));
		
		return container;
	}
    
	/**
	 * Returns every avatar in the current mode's list to the cache once the page leaves the
	 * window.
	 */
	protected void onDetachedFromWindow() {
	     super.onDetachedFromWindow();
	     releaseItems();
	}
}
