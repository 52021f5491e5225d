/*
 * Receives ContactItemView clicks, whole row or avatar, with the row's bound comment.
 */
package com.app.widget;

import com.e.article.ArticleComment;

public abstract interface ContactCallback
{
    public abstract void onRowClick(ArticleComment comment);

    public abstract void onAvatarClick(ArticleComment comment);
}
