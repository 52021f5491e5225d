/*
 * Adapts a list of ArticleComment rows under one ArticleDetail group into MemberItemView rows,
 * showing at most the first six. setData replaces both without notifying observers, and getView
 * binds each row with the shared link and action listeners.
 */
package com.app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.e.article.ArticleDetail;
import com.e.article.ArticleComment;
import com.pelsarix.OnLinkListener;

import java.util.ArrayList;

public class MemberListAdapter extends BaseAdapter
{
    final WeiboItemView owner;
    private ArticleDetail group;
    private ArrayList items;
    private OnLinkListener spanListener;
    private MemberActionListener itemListener;

    public MemberListAdapter(WeiboItemView weiboItemView, OnLinkListener spanListener, MemberActionListener itemListener)
    {
        this.owner = weiboItemView;
        this.spanListener = spanListener;
        this.itemListener = itemListener;
    }

    public void setData(ArticleDetail group, ArrayList items)
    {
        this.group = group;
        this.items = items;
    }

    public int getCount()
    {
        // At most six items are shown.
        int count = this.items == null ? 0 : this.items.size() > 6 ? 6 : this.items.size();
        // For 9 items this returns 6, for 4 it returns 4, and for null it returns 0.
        return count;
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // A recycled view is assumed to be a MemberItemView from this adapter; the items entry is
        // cast to ArticleComment.
        if (view == null)
            view = new MemberItemView(this.owner, this.owner.context, this.spanListener);
        ((MemberItemView)view).bind(this.group, (ArticleComment)this.items.get(position), this.itemListener);
        return view;
    }
}
