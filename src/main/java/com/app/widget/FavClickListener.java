/*
 * Forwards a favourite-button tap to the MemberItemView2's action listener with its current data,
 * if a listener is set.
 */
package com.app.widget;

import android.view.View;

class FavClickListener implements View.OnClickListener {
	final MemberItemView2 view;

  FavClickListener(MemberItemView2 memberView) {
    view = memberView;
  }

  @Override
  public void onClick(View view) {
  	// 收藏
    if (this.view.listener != null)
      this.view.listener.onFavClick(this.view.data);
  }
}
