/*
 * Shows a TweetDraft as a list row: avatar, name with role icon, HTML text, an image grid, time
 * and a resend button that starts hidden. set_data fills the text parts, hides the resend button
 * again, then calls bindImages. bindImages decodes the thumbnail and attached image files with 150
 * by 150 sampling and stores the bitmaps on the draft itself. showRetry reveals the resend button;
 * tapping it hides it and reports 0 through the IntCallback. recycleImages frees the bitmaps held
 * by a draft and clears its references to them.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.article.IntCallback;
import com.e.article.TweetDraft;
import com.pelsarix.HtmlTextView;
import com.pelsarix.ImageGridView;
import com.app.util.BitmapCache;
import com.app.util.DisplayUtils;
import com.app.util.ViewUtils;
import com.jalmetro.yizhong.R;

public class MessageItemView extends RelativeLayout {
	/**
	 * Package-private so RetryClickListener can call it; it may be null, in which case a resend
	 * tap only hides the button.
	 */
	IntCallback callback;
	private Button retryButton;
	private TextView nameText, timeText;
	public ImageGridView imageGrid;
	private ImageView roleIcon, avatarView;
	private HtmlTextView contentView;

	public MessageItemView(Context context, IntCallback cal) {
		super(context);

		callback = cal;

		setBackgroundColor(Color.TRANSPARENT);
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Only the bottom is padded, by 10dp, which spaces consecutive rows.
		setPadding(0, 0, 0, ViewUtils.dpToPx(10));

		// 头像
		avatarView = new ImageView(context);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				ViewUtils.dpToPx(40), ViewUtils.dpToPx(40));
		layoutParams2.setMargins(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10),
				ViewUtils.dpToPx(10), 0);
		avatarView.setLayoutParams(layoutParams2);
		avatarView.setClickable(true);
		// Ids chain the layout: 201 avatar, 202 header line to its right, 204 text below that, 205
		// image grid, and 206 time below the grid.
		avatarView.setId(201);
		addView(avatarView);

		// 头像右边的行
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, ViewUtils.dpToPx(6), 0, 0);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, 201);
		LinearLayout layout = ViewFactory.createLinearLayout(context, layoutParams, 0,
				Color.TRANSPARENT, null);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setId(202);
		addView(layout);

		nameText = ViewFactory.createLabel(context, ViewUtils.wrapContentParams(), "",
				0xff1c5896, 18, null);
		layout.addView(nameText);

		roleIcon = new ImageView(context);
		roleIcon.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				ViewUtils.dpToPx(10), 0, 0, 0));
		layout.addView(roleIcon);

		// 内容
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.BELOW, 202);
		contentParams.addRule(RelativeLayout.ALIGN_LEFT,
				202);
		contentView = new HtmlTextView(context);
		contentView.setLayoutParams(contentParams);
		contentView.setTextSize(16);
		contentView.setTextColor(0xff999999);
		contentView.set_span_listener(null);
		contentView.setId(204);
		addView(contentView);

		// 图片
		RelativeLayout.LayoutParams imageParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		imageParams2.addRule(RelativeLayout.BELOW, 204);
		imageParams2.addRule(RelativeLayout.ALIGN_LEFT, 204);
		imageParams2.setMargins(0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(30), 0);
		imageGrid = new ImageGridView(context, 3);
		imageGrid.setLayoutParams(imageParams2);
		imageGrid.setId(205);
		addView(imageGrid);

		// 时间
		RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		timeParams.addRule(RelativeLayout.BELOW, 205);
		timeParams.addRule(RelativeLayout.ALIGN_LEFT, 205);
		timeText = ViewFactory.createLabel(context, timeParams, "", 0xff999999, 12, null);
		timeText.setId(206);
		addView(timeText);

		RelativeLayout.LayoutParams retryParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Both the time label and the resend button sit below the grid, one aligned to its left
		// edge and one to its right, so they share a line.
		retryParams.addRule(RelativeLayout.BELOW, 205);
		retryParams.addRule(RelativeLayout.ALIGN_RIGHT, 205);
		retryButton = new Button(context);
		retryButton.setLayoutParams(retryParams);
		retryButton.setText("重新发送");
		retryButton.setTextColor(Color.RED);
		retryButton.setBackgroundColor(Color.TRANSPARENT);
		retryButton.setVisibility(View.GONE);
		retryButton.setOnClickListener(new RetryClickListener(this));
		addView(retryButton);
	}

	/**
	 * Clears the avatar first, so a reused row never keeps the previous draft's picture while the
	 * new one is chosen.
	 */
	private void bindImages(TweetDraft tweetDraft) {
		avatarView.setImageBitmap(null);
		avatarView.setBackgroundColor(Color.TRANSPARENT);
		// The thumbnail is decoded only when none is stored and a file location exists. It is kept
		// on the draft, so later binds reuse it until recycleImages nulls it. A failed decode
		// leaves null and the default portrait is shown.
		if (tweetDraft.thumbnail == null && tweetDraft.location != null)
			tweetDraft.thumbnail = BitmapCache.decodeSampledFile(
					tweetDraft.location, 150, 150);
		if (tweetDraft.thumbnail != null)
			avatarView.setImageBitmap(tweetDraft.thumbnail);
		else
			avatarView.setBackgroundResource(R.drawable.default_portrait);

		// Images are rebuilt only when the draft already holds a bitmaps array. That array is
		// replaced by one sized to imagePaths, so imagePaths must be non-null here, and each path
		// is decoded again on every bind. A failed decode leaves a null slot.
		if (tweetDraft.bitmaps != null) {
			tweetDraft.bitmaps = new Bitmap[tweetDraft.imagePaths.size()];
			for (int i = 0; i < tweetDraft.imagePaths.size(); ++i) {
				Bitmap bitmap = BitmapCache.decodeSampledFile(
						tweetDraft.imagePaths.get(i), 150, 150);
				tweetDraft.bitmaps[i] = bitmap;
			}

			// A single decoded image passes its own width and height to the grid.
			if (tweetDraft.bitmaps.length == 1 && tweetDraft.bitmaps[0] != null)
				imageGrid.setImages(tweetDraft.bitmaps,
						tweetDraft.bitmaps[0].getWidth(),
						tweetDraft.bitmaps[0].getHeight());
			else
				imageGrid.set_data(tweetDraft.bitmaps);
		}
	}

	/**
	 * set_data hides the button again, so this must be called after binding to take effect.
	 */
	public void showRetry() {
		retryButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Works on the draft passed in, not on this row's widgets. Each bitmap that is present and not
	 * yet recycled is recycled, and its reference is nulled.
	 */
	public void recycleImages(TweetDraft item) {
		if (item.thumbnail != null && !item.thumbnail.isRecycled()) {
			item.thumbnail.recycle();
			item.thumbnail = null;
		}

		if (item.bitmaps != null)
			for (int i = 0; i < item.bitmaps.length; ++i) {
				if (item.bitmaps[i] != null && !item.bitmaps[i].isRecycled()) {
					item.bitmaps[i].recycle();
					item.bitmaps[i] = null;
				}
			}

		item.bitmaps = null;
	}

	/**
	 * Binds a draft. Resetting the resend button to hidden first keeps a reused row from showing a
	 * previous draft's resend state.
	 */
	public void set_data(TweetDraft item) {
		retryButton.setVisibility(View.GONE);
		nameText.setText(item.userId);
		// The role icon is chosen from userName: "teacher" and "student" get their own icons, and
		// null or any other value gets member_normal.
		if (item.userName == null) {
			roleIcon.setBackgroundResource(R.drawable.member_normal);
		} else {
			if (item.userName.equals("teacher")) {
				roleIcon.setBackgroundResource(R.drawable.member_teacher);
			} else if (item.userName.equals("student")) {
				roleIcon.setBackgroundResource(R.drawable.member_student);
			} else {
				roleIcon.setBackgroundResource(R.drawable.member_normal);
			}
		}
		timeText.setText(DisplayUtils.formatRelativeTime(item.createTime));
		contentView.setText(item.content);

		bindImages(item);
	}
}
