/*
 * Forwards a forward-button tap to the MemberItemView2's action listener with its current data, if
 * a listener is set.
 */
package com.app.widget;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
	final MemberItemView2 view;

  ForwardClickListener(MemberItemView2 memberView) {
    view = memberView;
  }

  @Override
  public void onClick(View view) {
  	// 转发
    if (this.view.listener != null)
      this.view.listener.onForwardClick(this.view.data);
  }
}
