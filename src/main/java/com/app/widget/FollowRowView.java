/*
 * Builds the same avatar, name and follow-state icon row as FollowItemView and binds a UserBrief
 * to it, but reports through FollowRowListener. set_basic_data installs handlers that call
 * onSelect for a row tap and onAction for an icon tap. Each handler passes only the item, read at
 * tap time, and not the tapped view. With a null listener, taps do nothing.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.ViewUtils;
import com.e.article.UserBrief;
import com.jalmetro.yizhong.R;

public class FollowRowView extends LinearLayout{
	FollowRowListener listener;
	
	public UserBrief item;
	
	public ImageView avatar;
	public TextView nameView;
	public ImageView icon;

	public FollowRowView(Context context, FollowRowListener listener){
		super(context);
		
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), ViewUtils.dpToPx(10));
		setClickable(true);
		
		this.listener = listener;
		
		this.avatar = new ImageView(context);
		this.avatar.setLayoutParams(ViewUtils.createLayoutParams(ViewUtils.dpToPx(40), ViewUtils.dpToPx(40)));
		this.addView(this.avatar);

		LinearLayout.LayoutParams params = ViewUtils.createWeightedLinearParamsWithMargins(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1, ViewUtils.dpToPx(8), 0, ViewUtils.dpToPx(8), 0);
		this.nameView = ViewFactory.createLabel(context, params, null, Color.BLACK, 16, null);
		this.addView(this.nameView);
		
		this.icon = new ImageView(context);
		this.icon.setLayoutParams(ViewUtils.createLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The clickable icon consumes its own taps, so an icon tap does not also trigger the row's
		// onSelect.
		this.icon.setClickable(true);
		this.addView(this.icon);		
	}
	
	public void set_basic_data(UserBrief item){
		// item must not be null, because its nickname is read right away.
		this.item = item;
		
		this.nameView.setText(this.item.nickname);
		
		// 0 or 2 gives follow_no, 1 gives follow_yes and 3 gives follow_both; any other value
		// leaves the icon's previous background.
		if(this.item.relation==0 || this.item.relation==2){
			this.icon.setBackgroundResource(R.drawable.follow_no);
		}else if(this.item.relation==1){
			this.icon.setBackgroundResource(R.drawable.follow_yes);
		}else if(this.item.relation==3){
			this.icon.setBackgroundResource(R.drawable.follow_both);
		}
		
		
		this.icon.setOnClickListener(new FollowRowButtonClick(this));

		this.setOnClickListener(new FollowRowSelectClick(this));	
	}
}
