/*
 * Full-page image viewer. It has a header, a zoomable looping pager over its own list of image
 * items, and a bottom bar with reply and share icons. The header button shows the selected item's
 * replyCount and opens that item's comment page. The pager's listener tracks the selection and
 * toggles full screen, and onBackPressed undoes full screen before it leaves the page. The back
 * listener pops the page, cancels commentData and removes the hideRunnable that the constructor
 * posts.
 */
package com.jalmetro.yizhong.profile;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.util.ViewUtils;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;
import com.e.article.ImageCommentManager;
import com.e.article.ImageItem;
import com.pelsarix.FlipPage;
import com.pelsarix.ItemListener;
import com.pelsarix.PagerView;
import com.pelsarix.SlidingViewFlipper;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.R;

import java.util.ArrayList;

public class CommentPanelView extends LinearLayout implements FlipPage
{
	ActivityMain activity;
	SlidingViewFlipper player;
	/**
	 * Filled from the items passed to the constructor; selectedIndex and the pager listener index
	 * into its items list.
	 */
	ImageCommentManager commentData = new ImageCommentManager();
	PagerView videoView;
	private View.OnClickListener backClickListener = new ToggleTopicClickListener(this);
	private View.OnClickListener commentsClickListener = new ReplyClickListener4(this);
	HeaderView topicView;
	Dialog loadingDialog;
	int selectedIndex;
	/**
	 * Set by the pager's item click. While it is true, the header and bottom bar are hidden and
	 * the window has FLAG_FULLSCREEN set.
	 */
	boolean fullScreen = false;
	Button replyButton;
	private ItemListener playerListener = new PlayerEventListener(this);
	LinearLayout bottomBar;
	private Button replyBtn;
	private View.OnClickListener writeReplyClickListener = new ShareClickListener(this);
	private View.OnClickListener shareClickListener = new ShareImageClick(this);
	private Button shareButton;
	/**
	 * Posted 500 ms after construction on the flipper's handler. The back listener removes it
	 * again when the page is popped.
	 */
	Runnable hideRunnable = new ImageListBuilder(this);
	
	public CommentPanelView(final ActivityMain activity2, final SlidingViewFlipper player2, final ArrayList items, final int selectedIndex2)
	{
		super(activity2);
		
		activity = activity2;
		player = player2;
		
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xffffffff);
		
		commentData.items.addAll(items);
		selectedIndex = selectedIndex2;
		
		topicView = new HeaderView(activity, null, backClickListener);
		addView(topicView);
		
		// The label reads the item at selectedIndex2 in the caller's list, so that index must be
		// in range or construction throws.
		replyButton = ViewFactory.createTextButton(activity, ViewUtils.createFrameParamsWithMargins(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, ViewUtils.dpToPx(10), 0), "跟贴 " + ((ImageItem) items.get(selectedIndex2)).replyCount, 0xffffffff, 15,
				R.drawable.reply_red, commentsClickListener);
		topicView.addView(replyButton);
		
		videoView = new PagerView(activity, 10006);
		videoView.set_can_zoom(true);
		videoView.set_loop(true);
		videoView.set_show_page_number(10004);
		videoView.set_listen_eventer(playerListener);
		videoView.setLayoutParams(ViewUtils.createWeightedLinearParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		addView(videoView);
		
		bottomBar = ViewFactory.createColumnLayout(activity, ViewUtils.createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(55)), 0, null);
		bottomBar.setGravity(Gravity.CENTER_VERTICAL);
		bottomBar.setPadding(0, ViewUtils.dpToPx(3), 0, 0);
		bottomBar.setBackgroundColor(0xfffefefe);
		addView(bottomBar);
		
		replyBtn = ViewFactory.createIconButton(activity, ViewUtils.createWeightedLinearParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1), R.drawable.btn_bottom_reply, writeReplyClickListener);
		bottomBar.addView(replyBtn);
		
		shareButton = ViewFactory.createIconButton(activity, ViewUtils.createWeightedLinearParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1), R.drawable.btn_bottom_share, shareClickListener);
		bottomBar.addView(shareButton);
		
		loadingDialog = ViewUtils.createDialog(ViewUtils.createRoundLabel(activity, "请稍候..."));
		// Not cancellable, so the dialog stays until code calls dismiss on it.
		loadingDialog.setCancelable(false);
		
		player.handler.postDelayed(hideRunnable, 500);
	}
	
	@Override
	public void onShow()
	{
	}
	
	@Override
	public void pause()
	{
	}
	
	@Override
	public void onHide()
	{
	}

	@Override
	public void onBackPressed()
	{
		// Back first leaves full screen, restoring the same state as a second item click in the
		// pager. Only when the view is not full screen does Back close the page through the back
		// listener.
		if (fullScreen)
		{
			topicView.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// setFlags changes only the bits in the mask, so this clears FLAG_FULLSCREEN.
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			fullScreen = false;
		}
		else
			backClickListener.onClick(null);
	}
	
	@Override
	public void resume()
	{
	}
	
	@Override
	public void onLeave()
	{
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		videoView.destroy();
	}
}
