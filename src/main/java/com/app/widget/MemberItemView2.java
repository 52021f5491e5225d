/*
 * Builds one list row for an ArticleDetail post and binds its data. The constructor stacks five
 * rows in a RelativeLayout, each placed below the previous one by view id: a header line with
 * avatar, name, role icon, company text and favourite button; the HTML body; an image grid; an
 * action line with forward, like, comment count and time; and a reply grid. set_basic_data fills
 * every part from the item and installs small listener objects. These read this view's data and
 * listener fields at tap time, so each callback reports the item bound last, and a row can be
 * rebound any number of times.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.util.DisplayUtils;
import com.app.util.ViewUtils;
import com.e.article.ArticleDetail;
import com.pelsarix.HtmlTextView;
import com.pelsarix.ImageGridView;
import com.pelsarix.OnLinkListener;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

// 投稿Item
public class MemberItemView2 extends RelativeLayout {
	private Context context;
	public ImageView avatar;
	public TextView nameText;
	public ImageView roleIcon;
	public TextView contentText;
	public TextView timeText;
	public TextView likeCount;
	public TextView commentCount;
	/**
	 * imageGrid choices are reported as star clicks and commentList choices as review rates, each
	 * with the chosen position.
	 */
	public ImageGridView imageGrid, commentList;
	public ImageView favButton;
	public ImageView forwardButton;
	public HtmlTextView contentView;
	/**
	 * Set by set_basic_data and read by every listener object when a tap happens.
	 */
	public ArticleDetail data;
	/**
	 * Package-private so the listener classes in this package can reach it. It may be null, and
	 * every one of them then ignores the event.
	 */
	MemberActionListener2 listener;

	/**
	 * linkListener handles spans in the HTML body. listener2 receives all other actions and may be
	 * null.
	 */
	public MemberItemView2(Context context2, OnLinkListener linkListener,
			MemberActionListener2 listener2) {
		super(context2);

		context = context2;
		listener = listener2;

		setBackgroundColor(Color.TRANSPARENT);
		// AbsListView.LayoutParams because the row lives inside a list-type view: full width, with
		// height wrapping the content.
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setPadding(ViewUtils.dpToPx(15), ViewUtils.dpToPx(12),
				ViewUtils.dpToPx(15), ViewUtils.dpToPx(12));

		// 第一行
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		LinearLayout layout = ViewFactory.createLinearLayout(context, layoutParams, 0,
				Color.TRANSPARENT, null);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// Id 202 anchors the body (204), which anchors the image grid (205), then the action line
		// (300) and the reply grid (301). Each uses BELOW plus ALIGN_LEFT on the row above, so
		// changing an id means updating the rule that refers to it.
		layout.setId(202);
		addView(layout);

		// 第一行的头像
		avatar = new ImageView(context);
		avatar.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				ViewUtils.dpToPx(30), ViewUtils.dpToPx(30), 0, 0,
				ViewUtils.dpToPx(4), 0));
		avatar.setClickable(true);
		layout.addView(avatar);

		// 第一行的对方昵称
		nameText = ViewFactory.createLabel(context,
				ViewUtils.createLinearParamsWithMargins(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						0, 0, ViewUtils.dpToPx(4), 0), "", Color.rgb(33, 31,
						31), 14, null);
		nameText.setTypeface(App.boldTypeface);
		layout.addView(nameText);

		// 第一行人物小图标
		roleIcon = new ImageView(context);
		roleIcon.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0,
				ViewUtils.dpToPx(4), 0));
		layout.addView(roleIcon);

		// 第一行的for标记
		contentText = ViewFactory.createLabel(context,
				ViewUtils.createWeightedLinearParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, 1f), "",
				Color.rgb(56, 58, 59), 11, null);
		contentText.setTypeface(App.regularTypeface);
		layout.addView(contentText);

		// 收藏按钮
		favButton = new ImageView(context);
		favButton.setLayoutParams(ViewUtils.wrapContentParams());
		layout.addView(favButton);

		// 第二行
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentParams.setMargins(0, ViewUtils.dpToPx(6), 0, 0);
		contentParams.addRule(RelativeLayout.BELOW, 202);
		contentParams.addRule(RelativeLayout.ALIGN_LEFT,
				202);
		contentView = new HtmlTextView(context);
		contentView.setLayoutParams(contentParams);
		contentView.setTypeface(App.boldTypeface);
		contentView.setTextSize(15);
		contentView.setTextColor(Color.rgb(33, 31, 31));
		contentView.set_span_listener(linkListener);
		contentView.setId(204);
		addView(contentView);

		// 第三行
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		imageParams.addRule(RelativeLayout.BELOW, 204);
		imageParams.addRule(RelativeLayout.ALIGN_LEFT, 204);
		// The 30dp right margin keeps the image grid from running to the row's right edge.
		imageParams.setMargins(0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(30), 0);
		imageGrid = new ImageGridView(context, 3);
		imageGrid.setLayoutParams(imageParams);
		imageGrid.setId(205);// 这里设为205
		addView(imageGrid);

		// 第四行
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams3.addRule(RelativeLayout.BELOW, 205);
		layoutParams3.addRule(RelativeLayout.ALIGN_LEFT,
				205);
		layoutParams3.setMargins(0, ViewUtils.dpToPx(15), 0,
				ViewUtils.dpToPx(10));
		// Action line: forward icon, like label, comment count and a right-aligned time that takes
		// the leftover width.
		LinearLayout returnLayout = new LinearLayout(context);
		returnLayout.setLayoutParams(layoutParams3);
		returnLayout.setGravity(Gravity.CENTER_VERTICAL);
		returnLayout.setId(300);// 这里设为300
		addView(returnLayout);

		// 第四行的转发
		forwardButton = new ImageView(context);
		forwardButton.setLayoutParams(ViewUtils.wrapContentParams());
		forwardButton.setBackgroundResource(R.drawable.weibo_forward);
		returnLayout.addView(forwardButton);

		// 第四行的赞
		likeCount = ViewFactory.createLabel(
				context,
				ViewUtils.createLinearParamsWithMargins(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						ViewUtils.dpToPx(18), 0, ViewUtils.dpToPx(18), 0),
				"0", 0xff999999, 13,
				null);
		likeCount.setClickable(true);
		returnLayout.addView(likeCount);

		// 第四行的评论
		commentCount = ViewFactory.createLabel(context,
				ViewUtils.createSizedLinearParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT), "0", 0xff999999, 13, null);
		commentCount.setClickable(true);
		commentCount.setBackgroundResource(R.drawable.weibo_comment);
		// Adds 6dp to the label's existing left padding and zeroes the other three sides, so the
		// count sits clear of the left edge of the comment background.
		commentCount.setPadding(
				commentCount.getPaddingLeft() + ViewUtils.dpToPx(6), 0, 0, 0);
		returnLayout.addView(commentCount);

		// 第四行的时间
		timeText = ViewFactory.createLabel(context,
				ViewUtils.createWeightedLinearParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, 1), "", 0xff999999, 12, null);
		timeText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		returnLayout.addView(timeText);

		// 第五行:回复列表
		RelativeLayout.LayoutParams commentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Aligned left and right with the action line, so the reply grid has exactly its width.
		commentParams.addRule(RelativeLayout.BELOW, 300);
		commentParams.addRule(RelativeLayout.ALIGN_LEFT,
				300);
		commentParams.addRule(RelativeLayout.ALIGN_RIGHT,
				300);
		commentList = new ImageGridView(context, 11);
		commentList.setLayoutParams(commentParams);
		commentList.setBackgroundColor(0xffedebec);
		commentList.setId(301);
		addView(commentList);
	}

	/**
	 * data must not be null, because its fields are read straight away. Every value and listener
	 * is reset here, so a reused row shows nothing of its previous item.
	 */
	public void set_basic_data(ArticleDetail data) {
		this.data = data;
		// New listener objects are made on each bind; they hold only this view, so the old ones
		// are simply replaced.
		avatar.setOnClickListener(new AvatarClickListener(this));
		nameText.setText(this.data.nickname);// 用户名
		// "teacher" and "student" get their own icons; null or any other role falls back to
		// member_normal.
		if (this.data.roleType == null) {
			roleIcon.setBackgroundResource(R.drawable.member_normal);
		} else {
			if (this.data.roleType.equals("teacher")) {
				roleIcon.setBackgroundResource(R.drawable.member_teacher);
			} else if (this.data.roleType.equals("student")) {
				roleIcon.setBackgroundResource(R.drawable.member_student);
			} else {
				roleIcon.setBackgroundResource(R.drawable.member_normal);
			}
		}

		contentText.setText(this.data.company);
		// 判断是否已经收藏
		if (this.data.ifCollect == 0) {
			favButton.setBackgroundResource(R.drawable.btn_bottom_fav);
		} else {
			favButton.setBackgroundResource(R.drawable.btn_bottom_fav2);
		}
		favButton.setOnClickListener(new FavClickListener(this));

		timeText.setText(DisplayUtils.formatRelativeTime(this.data.dateline));
		contentView.setText(this.data.content);
		commentCount.setText(String.valueOf(this.data.replyCount));
		// 对赞是否已经点过赞进行操作
		if (this.data.ifDig == 0) {
			likeCount.setBackgroundResource(R.drawable.weibo_zan_1);
			likeCount.setText(" 赞");
		} else {
			likeCount.setBackgroundResource(R.drawable.weibo_zan_2);
			likeCount.setText(" " + this.data.digCount);
		}
		// setBackgroundResource can replace the padding with the drawable's own. This keeps the
		// left padding and zeroes the other sides again.
		likeCount.setPadding(likeCount.getPaddingLeft(), 0, 0, 0);
		likeCount.setOnClickListener(new LikeClickListener(this));

		forwardButton.setOnClickListener(new ForwardClickListener(this));

		// The grids report the chosen position: image grid choices go to onStarClick and reply
		// list choices to onReviewRate.
		imageGrid.set_listener(new StarRatingListener(this));

		commentList.set_listener(new ReviewRatingListener(this));
	}
}
