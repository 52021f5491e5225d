/*
 * Reports a choice in a MemberItemView2's reply grid to its action listener as a review rate, with
 * the position and current data.
 */
package com.app.widget;

import com.pelsarix.OnItemClickListener;

class ReviewRatingListener implements OnItemClickListener {
	final MemberItemView2 view;

  ReviewRatingListener(MemberItemView2 memberView) {
    view = memberView;
  }

  @Override
  public void onItemSelected(int position) {
    if (this.view.listener != null)
      this.view.listener.onReviewRate(this.view.data, position);
  }
}
