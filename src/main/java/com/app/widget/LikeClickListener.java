/*
 * Forwards a tap on the like label of a MemberItemView2 to its action listener with its current
 * data, if a listener is set.
 */
package com.app.widget;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
	final MemberItemView2 view;

  LikeClickListener(MemberItemView2 memberView) {
    view = memberView;
  }

  @Override
  public void onClick(View view) {
  	// 赞
    if (this.view.listener != null)
      this.view.listener.onLikeClick(this.view.data);
  }
}
