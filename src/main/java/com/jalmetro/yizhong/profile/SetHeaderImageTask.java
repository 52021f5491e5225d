/*
 * Shows the decoded author avatar in the header, first setting the placeholder background to color
 * 0 (transparent).
 */
package com.jalmetro.yizhong.profile;

class SetHeaderImageTask implements Runnable {
    public void run() {
        owner.owner.header.avatar.setBackgroundColor(0);
        owner.owner.header.avatar.setImageBitmap(owner.owner.tweetLoader.tweet.avatar);
    }

    SetHeaderImageTask(com.jalmetro.yizhong.profile.ImageLoadCallback parent) {
        owner = parent;

    }
    final ImageLoadCallback owner;
}
