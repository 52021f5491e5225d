/*
 * Shows one reply, with the avatar at the left, the name and role badge beside it, the relative
 * time at the right edge and HTML-capable content below. The constructor places the children in a
 * RelativeLayout using sibling ids. Three set_basic_data overloads then bind an ArticleReply, an
 * ImageReply or a VideoReply. Each overload stores its data in its own field and fills the same
 * views. It also installs a row handler that calls onSelect and an avatar handler that calls
 * onAction, and both read that field when tapped. The listener receives an Object, so it has to
 * check which reply type arrived.
 */
package com.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.util.DisplayUtils;
import com.app.util.ViewUtils;
import com.e.article.ArticleReply;
import com.e.article.ImageReply;
import com.e.article.VideoReply;
import com.pelsarix.HtmlTextView;
import com.pelsarix.OnLinkListener;
import com.jalmetro.yizhong.R;

public class MemberView extends RelativeLayout{
	private Context context;
	public ImageReply memberData;
	public ArticleReply entryData;
	public VideoReply profileData;
	public ImageView avatar;
	public ImageView badge;
	public TextView nameView;
	public TextView dateView;
	public HtmlTextView contentView;
	
	MemberViewListener listener;	
	
	public MemberView(Context context, OnLinkListener spanListener, MemberViewListener listener){
		super(context);
		this.context = context;
		this.listener = listener;
		
		setClickable(true);
		setPadding(ViewUtils.dpToPx(15), ViewUtils.dpToPx(8), ViewUtils.dpToPx(15), ViewUtils.dpToPx(8));

		//头部
		this.avatar = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(30), ViewUtils.dpToPx(30));
		params.setMargins(0, ViewUtils.dpToPx(5), ViewUtils.dpToPx(10), 0);
		this.avatar.setLayoutParams(params);
		// The ids 201 and 202 are what the later RIGHT_OF, BELOW and ALIGN_LEFT rules refer to, so
		// they must stay unique among this layout's children.
		this.avatar.setId(201);
		this.addView(this.avatar);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.setMargins(0, ViewUtils.dpToPx(6), 0, 0);
		params.addRule(RelativeLayout.RIGHT_OF, 201);
		LinearLayout root = ViewFactory.createColumnLayout(context, params, 0, null);	
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setId(202);
		this.addView(root);
		
		this.nameView = ViewFactory.createLabel(context, ViewUtils.wrapContentParams(), "", 0xff5173a3, 16, null);
		root.addView(this.nameView);
		
		this.badge = new ImageView(context);
		this.badge.setLayoutParams(ViewUtils.createLinearParamsWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx(10), 0, 0, 0));
		root.addView(this.badge);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.setMargins(0, ViewUtils.dpToPx(4), 0, 0);
		// The date is anchored only to the parent's right edge, independent of the name column.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.dateView = ViewFactory.createLabel(context, params, "", 0xff999999, 12, null);
		this.dateView.setId(203);
		this.addView(this.dateView);
		
		//文字部分
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 202);
		// The content starts below the name column and shares its left edge, so it lines up with
		// the name rather than the avatar.
		params.addRule(RelativeLayout.ALIGN_LEFT, 202);
		
		this.contentView = new HtmlTextView(context);
		this.contentView.setLayoutParams(params);
		this.contentView.setTextSize(15);
		this.contentView.setTextColor(0xff999999);
		this.contentView.set_span_listener(spanListener);
		this.addView(this.contentView);
	}
	/**
	 * Binds an ArticleReply and replaces both click listeners. memberData and profileData keep any
	 * earlier values, but taps report only entryData because only its handlers are now installed.
	 */
	public void set_basic_data(ArticleReply data){
		this.entryData = data;
		
		this.setOnClickListener(new MemberSelectClick(this));

		this.avatar.setOnClickListener(new MemberActionClick(this));
		
		this.nameView.setText(entryData.nickname);
		
		// Null is tested first because equals would throw on it. The match is case-sensitive, and
		// null or any other role gets member_normal.
		if(this.entryData.roleType == null){
			this.badge.setBackgroundResource(R.drawable.member_normal);
		}else if(this.entryData.roleType.equals("teacher")){
			this.badge.setBackgroundResource(R.drawable.member_teacher);
		}else if(this.entryData.roleType.equals("student")){
			this.badge.setBackgroundResource(R.drawable.member_student);
		}else{
			this.badge.setBackgroundResource(R.drawable.member_normal);
		}

		
		this.dateView.setText(DisplayUtils.formatRelativeTime(entryData.dateline));
		this.contentView.setText(entryData.content);
		
	}
	/**
	 * Binds an ImageReply into memberData using the same steps as the ArticleReply overload, but
	 * taps report memberData through UserSelectClick and UserActionClick.
	 */
	public void set_basic_data(ImageReply data){
		this.memberData = data;
		
		this.setOnClickListener(new UserSelectClick(this));

		this.avatar.setOnClickListener(new UserActionClick(this));
		
		this.nameView.setText(this.memberData.nickname);

		if(this.memberData.roleType == null){
			this.badge.setBackgroundResource(R.drawable.member_normal);
		}else if(this.memberData.roleType.equals("teacher")){
			this.badge.setBackgroundResource(R.drawable.member_teacher);
		}else if(this.memberData.roleType.equals("student")){
			this.badge.setBackgroundResource(R.drawable.member_student);
		}else{
			this.badge.setBackgroundResource(R.drawable.member_normal);
		}
		
		this.dateView.setText(DisplayUtils.formatRelativeTime(this.memberData.dateline));
		this.contentView.setText(this.memberData.content);
	}
	/**
	 * Binds a VideoReply into profileData, and taps report it through ProfileSelectClick and
	 * ProfileActionClick.
	 */
	public void set_basic_data(VideoReply data){
		this.profileData = data;
		
		this.setOnClickListener(new ProfileSelectClick(this));

		this.avatar.setOnClickListener(new ProfileActionClick(this));
		
		this.nameView.setText(this.profileData.nickname);
		
		if(this.profileData.roleType == null){
			this.badge.setBackgroundResource(R.drawable.member_normal);
		}else if(this.profileData.roleType.equals("teacher")){
			this.badge.setBackgroundResource(R.drawable.member_teacher);
		}else if(this.profileData.roleType.equals("student")){
			this.badge.setBackgroundResource(R.drawable.member_student);
		}else{
			this.badge.setBackgroundResource(R.drawable.member_normal);
		}
		
		this.dateView.setText(DisplayUtils.formatRelativeTime(this.profileData.dateline));
		this.contentView.setText(this.profileData.content);
				
	}

}
