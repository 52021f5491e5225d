/*
 * Passes a card tap to the CardItemView's listener with the article the card currently holds, when
 * a listener is set.
 */
package com.app.widget;

import android.view.View;

class CardClickListener implements View.OnClickListener {
	final CardItemView card;

  CardClickListener(CardItemView cardView) {
    card = cardView;
  }

  @Override
  public void onClick(View view) {
    if (this.card.listener != null)
      this.card.listener.onCardClick(this.card.data);
  }
}
