/*
 * Runnable that swaps the signed-in user's avatar. It recycles the previous circle bitmap, decodes
 * a new one from the user's avatar path, and shows it or falls back to the default portrait.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

class AvatarLoader implements Runnable {
    final AvatarListener owner;

    AvatarLoader(AvatarListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (App.apiClient.currentUser != null) {
            // Recycling comes before decoding so the cache never holds two avatars. The field is
            // cleared so that a failed decode cannot leave a recycled bitmap referenced.
            if (owner.owner.avatarBitmap != null && !owner.owner.avatarBitmap.isRecycled()) {
                owner.owner.imageCache.recycle(owner.owner.avatarBitmap);
                owner.owner.avatarBitmap = null;
            }
            owner.owner.avatarBitmap = owner.owner.imageCache.createCircleBitmap(App.apiClient.currentUser.avatarPath, ViewUtils.dpToPx(60));
            if (owner.owner.avatarBitmap != null) {
                owner.owner.avatar.setBackgroundColor(0);
                owner.owner.avatar.setImageBitmap(owner.owner.avatarBitmap);
            } else {
                owner.owner.avatar.setImageBitmap(null);
                owner.owner.avatar.setBackgroundResource(R.drawable.default_portrait);
            }
        }
    }
}
