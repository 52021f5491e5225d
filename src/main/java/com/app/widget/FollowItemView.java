/*
 * Builds a horizontal row of avatar, name and follow-state icon, and binds a UserBrief to it.
 * set_basic_data fills the name and icon and installs handlers that report to the constructor's
 * listener: row taps call onItemSelect and icon taps call onItemClick. Both handlers read the item
 * field at tap time, so after a rebind they report the new item.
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

public class FollowItemView extends LinearLayout{
	FollowItemListener listener;
	public UserBrief item;
	
	public ImageView avatar;
	public TextView nameView;
	public ImageView icon;

	public FollowItemView(Context context, FollowItemListener listener){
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
		// Being clickable, the icon takes its own taps, so an icon tap reaches only
		// FollowButtonClick and not the row handler.
		this.icon.setClickable(true);
		this.addView(this.icon);		
	}
	
	/**
	 * item must not be null, because its nickname is read at once.
	 */
	public void set_basic_data(UserBrief item){
		this.item = item;
		
		this.nameView.setText(this.item.nickname);
		
		// Relation 0 or 2 shows follow_no, 1 shows follow_yes and 3 shows follow_both; any other
		// value keeps whatever background the icon had before.
		if(this.item.relation==0 || this.item.relation==2){
			this.icon.setBackgroundResource(R.drawable.follow_no);
		}else if(this.item.relation==1){
			this.icon.setBackgroundResource(R.drawable.follow_yes);
		}else if(this.item.relation==3){
			this.icon.setBackgroundResource(R.drawable.follow_both);
		}
		
		
		this.icon.setOnClickListener(new FollowButtonClick(this));

		this.setOnClickListener(new FollowRowClick(this));	
	}
}
