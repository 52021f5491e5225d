/*
 * Maps the MemberActionListener callbacks for a post onto screen changes and store requests.
 * Comment and reply actions open the activity's soft input, and the typed text goes to a send
 * callback that calls the post store. Taps on the body, a liker or the author push a detail or
 * profile page onto the flipper. Image taps launch the Lookpicture viewer. The like action goes to
 * the store, and sharing hands the activity a per-post link.
 */
package com.jalmetro.yizhong.profile;

import android.content.Intent;

import com.app.util.ViewUtils;
import com.e.article.ArticleComment;
import com.e.article.ArticleDetail;
import com.e.article.ArticleImage;
import com.app.widget.MemberActionListener;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.Lookpicture;

class PostActionListener implements MemberActionListener {
    final WeiboFeedView outer;

    PostActionListener(WeiboFeedView feed) {
        outer = feed;
    }

    @Override
    public void onRefresh() {
        // onLoadMore undoes this lock with unlockPull.
        outer.feedList.lockPull();
    }

    @Override
    public void onAdd(ArticleDetail tweet) {
        // A null prefill opens an empty input. The text goes to ReplySendCallback2, which adds a
        // comment to the post itself.
        outer.activity.openSoftInput(null, new ReplySendCallback2(this, tweet));
    }

    @Override
    public void onIndexChanged(ArticleDetail tweet, int imageIndex) {
        // A negative index opens the detail page with commentListener, so changes made there
        // return through PostUpdateCallback. Non-negative indexes on a post with no images do
        // nothing.
        if (imageIndex < 0) {
            outer.flipper.addPage(new TweetDetailView(outer.activity, outer.flipper, tweet, outer.commentListener));
        } else if (tweet.images.size() != 0) {
            final String[] imageFiles = new String[tweet.images.size()];
            final String[] fileNames = new String[tweet.images.size()];
            final String cacheDir = App.pictureDir.getAbsolutePath();
            final String[] cacheUrls = new String[tweet.images.size()];
            // The arrays are filled in parallel, so entry i of each describes image i, and index
            // tells the viewer which image to show first.
            for (int i = 0; i < tweet.images.size(); i++) {
                final ArticleImage image = tweet.images.get(i);
                imageFiles[i] = image.imageFilePath;
                fileNames[i] = image.photoFileName;
                cacheUrls[i] = image.photoCacheUrl;
            }
            final Intent lookIntent = new Intent();
            lookIntent.setClass(outer.activity, Lookpicture.class);
            lookIntent.putExtra("index", imageIndex);
            lookIntent.putExtra("thums", imageFiles);
            lookIntent.putExtra("names", fileNames);
            lookIntent.putExtra("dir", cacheDir);
            lookIntent.putExtra("urls", cacheUrls);
            lookIntent.putExtra("show_page_number", true);
            outer.activity.launchIntent(lookIntent);
        }
    }

    @Override
    public void onItemClick(ArticleDetail tweet, ArticleComment replyTo) {
        ViewUtils.log("@" + replyTo.nickname + " ：");
        // The input is prefilled with an @ mention of the comment's author, and the text is sent
        // as a reply to that comment.
        outer.activity.openSoftInput("@" + replyTo.nickname + " ：", new CommentSendCallback(this, tweet, replyTo));
    }

    @Override
    public void onLoadMore() {
        outer.feedList.unlockPull();
    }

    @Override
    public void onRemove(ArticleDetail tweet) {
        outer.flipper.addPage(new TweetDetailView(outer.activity, outer.flipper, tweet, outer.commentListener));
    }

    @Override
    public void onMove(ArticleDetail tweet, int index) {
        UserProfileView.showProfile(outer.activity, outer.flipper, tweet.digs.get(index).uid);
    }

    @Override
    public void onEdit(ArticleDetail tweet) {
        // The result of the like request, a like record or an error, comes back through
        // LikeCallback with this post.
        outer.postStore.digTweet(tweet, new LikeCallback(this, tweet));
    }

    @Override
    public void onPin(ArticleDetail tweet) {
        // The link embeds the post's tid. The first image's file path is passed as the picture, or
        // null when the post has no images.
        outer.activity.share(tweet.nickname + "的动态", "随艺分享", "http://www.share.example:8089/app/h5/share/tweet/{tid}".replace("{tid}", tweet.tid + ""), tweet.images.size() > 0 ? tweet.images.get(0).imageFilePath : null);
    }

    @Override
    public void onBlock(ArticleDetail tweet) {
        UserProfileView.showProfile(outer.activity, outer.flipper, tweet.uid);
    }
}
