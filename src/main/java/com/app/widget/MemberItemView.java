/*
 * Builds one vertical comment row inside a WeiboItemView's member list, with the comment content
 * on top in an HtmlTextView, then a horizontal line holding the nickname and formatted date.
 * MemberListAdapter creates rows and calls bind for each position, which stores the group and
 * comment, fills the three texts and attaches a new MemberItemClickListener that reports them on
 * tap.
 */
package com.app.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.DisplayUtils;
import com.app.util.ViewUtils;
import com.e.article.ArticleDetail;
import com.e.article.ArticleComment;
import com.pelsarix.HtmlTextView;
import com.pelsarix.OnLinkListener;

class MemberItemView extends LinearLayout
{
    final WeiboItemView owner;
    ArticleDetail member;
    ArticleComment item;
    private HtmlTextView nameView;
    private TextView detailView;
    private TextView dateView;

    public MemberItemView(WeiboItemView weiboItemView, Context context, OnLinkListener spanListener)
    {
        super(context);
        this.owner = weiboItemView;
        setOrientation(1);
        setPadding(ViewUtils.spToPx(6.0F), ViewUtils.spToPx(6.0F), ViewUtils.spToPx(6.0F), ViewUtils.spToPx(6.0F));
        setClickable(true);
        // Child views are built from the owner's context rather than the constructor argument,
        // which goes only to the superclass.
        this.nameView = new HtmlTextView(this.owner.context);
        this.nameView.setLayoutParams(ViewUtils.createLayoutParams(-2, -2));
        this.nameView.setTextSize(15.0F);
        this.nameView.setTextColor(-11843254);
        this.nameView.set_span_listener(spanListener);
        addView(this.nameView);
        LinearLayout detailRow = new LinearLayout(this.owner.context);
        detailRow.setLayoutParams(ViewUtils.matchParentParams());
        detailRow.setOrientation(0);
        detailRow.setPadding(0, ViewUtils.spToPx(6.0F), 0, 0);
        detailRow.setGravity(16);
        addView(detailRow);
        this.detailView = new TextView(this.owner.context);
        this.detailView.setLayoutParams(ViewUtils.createLinearParamsWithMargins(-2, -2, 0, 0, ViewUtils.dpToPx(35.0F), 0));
        this.detailView.setTextSize(11.0F);
        this.detailView.setTextColor(-9474706);
        detailRow.addView(this.detailView);
        this.dateView = new TextView(this.owner.context);
        this.dateView.setLayoutParams(ViewUtils.wrapContentParams());
        this.dateView.setTextSize(9.0F);
        this.dateView.setTextColor(-5856091);
        detailRow.addView(this.dateView);
    }

    /**
     * item must be non-null since its fields are read at once; member is only stored for the click
     * listener.
     */
    public void bind(ArticleDetail member, ArticleComment item, MemberActionListener listener)
    {
        this.member = member;
        this.item = item;
        // The comment body goes into nameView, and the nickname into detailView.
        this.nameView.setText(this.item.content);
        this.detailView.setText(this.item.nickname);
        this.dateView.setText(DisplayUtils.formatDate(this.item.dateline));
        setOnClickListener(new MemberItemClickListener(this, listener));
    }
}
