/*
 * Dismisses the comment loading dialog after a failed send; CommentCallback.onError posts it.
 */
package com.jalmetro.yizhong.profile;

class DismissOnFailure implements Runnable {

    final CommentCallback parent;


    DismissOnFailure(CommentCallback p_parent) {
        parent = p_parent;
    }

    @Override
    public void run() {
        parent.parent.owner.owner.loadingDialog.dismiss();
    }
}
