/*
 * Callbacks that a MemberItemView2 raises for its controls. Avatar, like, favourite and forward
 * taps pass the bound item, and the two grids also pass the chosen position.
 */
package com.app.widget;

import com.e.article.ArticleDetail;

public abstract interface MemberActionListener2 {
  public abstract void onAvatarClick(ArticleDetail article);
  public abstract void onStarClick(ArticleDetail article, int star);
  public abstract void onLikeClick(ArticleDetail article);
  public abstract void onReviewRate(ArticleDetail article, int rate);
  public abstract void onFavClick(ArticleDetail article);
  public abstract void onForwardClick(ArticleDetail article);
}
