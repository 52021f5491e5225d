/*
 * Receives the article of a tapped CardItemView from its click listener.
 */
package com.app.widget;

import com.e.article.Article;

public abstract interface CardListener {
  public abstract void onCardClick(Article article);
}
