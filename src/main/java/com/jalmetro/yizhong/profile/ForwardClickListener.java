/*
 * Handler for the view-original button in the sent-comments menu. It closes that menu and pushes a
 * tweet detail page for the selected comment's rootTid.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final CommentView owner;

    ForwardClickListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.deleteMenu.dismiss();// 关闭选择框
        this.owner.host.addPage(new TweetDetailView(this.owner.activity, this.owner.host, this.owner.selected.rootTid));
    }
}
