/*
 * Delete button handler. It closes the menu, shows the blocking progress dialog, and asks the
 * manager to delete the selected comment by its rootTid and tid.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final CommentView owner;

    DeleteClickListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.deleteMenu.dismiss();
        owner.progressDialog.show();
        // 删除选中的评论
        owner.comments.deleteTweetComment(owner.selected.rootTid, owner.selected.tid,
                new DeleteCallback(this));
    }
}
