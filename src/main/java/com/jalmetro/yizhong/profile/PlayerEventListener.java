/*
 * Reacts to pager events of CommentPanelView. An item click flips full screen on or off.
 * onItemRemoved records the reported index as selected and refreshes the reply button label from
 * that item's replyCount.
 */
package com.jalmetro.yizhong.profile;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import com.pelsarix.ItemListener;
import com.pelsarix.PageSource;
import com.e.article.ImageItem;

class PlayerEventListener implements ItemListener
{
	final CommentPanelView owner;
	
	PlayerEventListener(final CommentPanelView owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void onTap()
	{
	}
	
	@Override
	public void onPageSelected(final int index)
	{
	}
	
	@Override
	public void onItemClick(final int index, final PageSource source)
	{
		owner.fullScreen = !owner.fullScreen;
		
		if (owner.fullScreen)
		{
			// Full screen hides the header and bottom bar, lets the sensor pick the orientation
			// and sets FLAG_FULLSCREEN. The else branch must stay in step with
			// CommentPanelView.onBackPressed, which restores the same state.
			owner.topicView.setVisibility(View.GONE);
			owner.bottomBar.setVisibility(View.GONE);
			owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			owner.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			owner.topicView.setVisibility(View.VISIBLE);
			owner.bottomBar.setVisibility(View.VISIBLE);
			owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			owner.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
	
	@Override
	public void onItemRemoved(final int index)
	{
		owner.selectedIndex = index;
		// The index must be valid in commentData.items, or get throws.
		owner.replyButton.setText("跟贴 " + ((ImageItem) owner.commentData.items.get(index)).replyCount);
	}
}
