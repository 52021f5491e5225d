/*
 * Forwards an avatar tap to the MemberItemView2's action listener with that view's current data,
 * if a listener is set.
 */
package com.app.widget;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final MemberItemView2 view;

  AvatarClickListener(MemberItemView2 memberView) {
    view = memberView;
  }

  @Override
  public void onClick(View view) {
  	// 头像
    if (this.view.listener != null)
      this.view.listener.onAvatarClick(this.view.data);
  }
}
