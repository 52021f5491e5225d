/*
 * Takes the text entered for a comment, shows the loading dialog, and sends the text as a reply to
 * the image at selectedIndex under the current user's nickname; CommentCallback later dismisses
 * the dialog.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ImageItem;
import com.e.article.TextCallback;
import com.jalmetro.yizhong.App;

class CommentSubmitter implements TextCallback {

    final ShareClickListener owner;


    CommentSubmitter(ShareClickListener p_owner) {
        owner = p_owner;
    }

    @Override
    public void onText(String text) {
        owner.owner.loadingDialog.show();
        owner.owner.commentData.sendReply(
            ((ImageItem) owner.owner.commentData.items.get(owner.owner.selectedIndex)).imageId,
            App.apiClient.currentUser.nickname, text, new CommentCallback(this));

    }
}
