/*
 * Builds a comment row with a small avatar at the left, a name with a role badge beside it, a date
 * at the top right and the comment body in an HtmlTextView below the name. Children are placed
 * with RelativeLayout rules that point at the fixed ids 201 and 202, so those ids must stay unique
 * within the row. set_basic_data fills the views from an ArticleComment and attaches new row and
 * avatar click listeners that forward to the ContactCallback.
 */
package com.app.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.util.DisplayUtils;
import com.app.util.ViewUtils;
import com.e.article.ArticleComment;
import com.pelsarix.HtmlTextView;
import com.pelsarix.OnLinkListener;
import com.jalmetro.yizhong.R;

public class ContactItemView extends RelativeLayout
{
    public ArticleComment data;
    public ImageView avatarView;
    public TextView nameView;
    public ImageView badgeView;
    public TextView subtitleView;
    public HtmlTextView detailView;
    private Context context;
    ContactCallback callback;

    public ContactItemView(Context context, OnLinkListener spanListener, ContactCallback callback)
    {
        super(context);
        this.context = context;
        this.callback = callback;

        setClickable(true);
        setPadding(ViewUtils.dpToPx(15.0F), ViewUtils.dpToPx(8.0F), ViewUtils.dpToPx(15.0F), ViewUtils.dpToPx(8.0F));

        this.avatarView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(30.0F), ViewUtils.dpToPx(30.0F));
        params.setMargins(0, ViewUtils.dpToPx(10.0F), ViewUtils.dpToPx(10.0F), 0);
        this.avatarView.setLayoutParams(params);
        this.avatarView.setId(201);
        addView(this.avatarView);

        RelativeLayout.LayoutParams topRowParams = new RelativeLayout.LayoutParams(-2, -2);
        topRowParams.setMargins(0, ViewUtils.dpToPx(6.0F), 0, 0);
        // Rule 1 is RIGHT_OF, putting the name row to the right of the avatar.
        topRowParams.addRule(1, 201);
        // The third argument becomes the orientation, so 0 makes the row horizontal.
        LinearLayout topRow = ViewFactory.createColumnLayout(context, topRowParams, 0, null);
        // Gravity 16 is CENTER_VERTICAL, lining the badge up with the name text.
        topRow.setGravity(16);
        topRow.setId(202);
        addView(topRow);

        this.nameView = ViewFactory.createLabel(context, ViewUtils.wrapContentParams(), "", -11439197, 16.0F, null);
        topRow.addView(this.nameView);
        this.badgeView = new ImageView(context);
        this.badgeView.setLayoutParams(ViewUtils.createLinearParamsWithMargins(-2, -2, ViewUtils.dpToPx(10.0F), 0, 0, 0));
        topRow.addView(this.badgeView);

        RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(-2, -2);
        subtitleParams.setMargins(0, ViewUtils.dpToPx(4.0F), 0, 0);
        // Rule 11 is ALIGN_PARENT_RIGHT, pinning the date to the right edge.
        subtitleParams.addRule(11);
        this.subtitleView = ViewFactory.createLabel(context, subtitleParams, "", -6710887, 12.0F, null);
        this.subtitleView.setId(203);
        addView(this.subtitleView);

        RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 3 and 5 are BELOW and ALIGN_LEFT, so the body starts under the name row and lines
        // up with its left edge.
        detailParams.addRule(3, 202);
        detailParams.addRule(5, 202);
        this.detailView = new HtmlTextView(context);
        this.detailView.setLayoutParams(detailParams);
        this.detailView.setTextSize(15.0F);
        this.detailView.setTextColor(-6710887);
        this.detailView.set_span_listener(spanListener);
        addView(this.detailView);
    }

    public void set_basic_data(ArticleComment data)
    {
        this.data = data;
        // Listeners read data at click time, so a rebound row reports its newest comment.
        setOnClickListener(new ContactRowClickListener(this));
        this.avatarView.setOnClickListener(new ContactAvatarClickListener(this));
        this.nameView.setText(this.data.nickname);
        // A null or unrecognized roleType falls back to the normal badge; checking null first
        // keeps equals from throwing.
        if (this.data.roleType == null)
            this.badgeView.setBackgroundResource(R.drawable.member_normal);
        else if (this.data.roleType.equals("teacher"))
            this.badgeView.setBackgroundResource(R.drawable.member_teacher);
        else if (this.data.roleType.equals("student"))
            this.badgeView.setBackgroundResource(R.drawable.member_student);
        else {
            this.badgeView.setBackgroundResource(R.drawable.member_normal);
        }
        this.subtitleView.setText(DisplayUtils.formatDate(data.dateline));
        this.detailView.setText(data.content);
    }
}
