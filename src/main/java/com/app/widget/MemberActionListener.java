/*
 * Callbacks for actions on an ArticleDetail group and its comment rows, plus list refresh and
 * load-more requests. In these widgets, onItemClick is called from MemberItemClickListener with
 * the row's group and comment.
 */
package com.app.widget;

import com.e.article.ArticleDetail;
import com.e.article.ArticleComment;

public abstract interface MemberActionListener
{
    public abstract void onBlock(ArticleDetail article);

    public abstract void onPin(ArticleDetail article);

    public abstract void onEdit(ArticleDetail article);

    public abstract void onRemove(ArticleDetail article);

    public abstract void onAdd(ArticleDetail article);

    public abstract void onMove(ArticleDetail article, int index);

    public abstract void onIndexChanged(ArticleDetail article, int index);

    public abstract void onItemClick(ArticleDetail article, ArticleComment comment);

    public abstract void onRefresh();

    public abstract void onLoadMore();
}
