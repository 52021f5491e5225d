/*
 * Reports a choice in a MemberItemView2's image grid to its action listener as a star click, with
 * the position and current data.
 */
package com.app.widget;

import com.pelsarix.OnItemClickListener;

class StarRatingListener implements OnItemClickListener {
	final MemberItemView2 view;

  StarRatingListener(MemberItemView2 memberView) {
    view = memberView;
  }

  @Override
  public void onItemSelected(int position) {
    if (this.view.listener != null)
      this.view.listener.onStarClick(this.view.data, position);
  }
}
