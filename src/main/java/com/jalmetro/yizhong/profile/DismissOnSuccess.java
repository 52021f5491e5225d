/*
 * Dismisses the comment loading dialog after a successful send; CommentCallback.onData posts it.
 */
package com.jalmetro.yizhong.profile;

class DismissOnSuccess implements Runnable {

    final CommentCallback parent;


    DismissOnSuccess(CommentCallback p_parent) {
        parent = p_parent;
    }

    @Override
    public void run() {
        parent.parent.owner.owner.loadingDialog.dismiss();
    }
}
