/*
 * Listens on App.requestQueue for the draft being published and moves each outcome onto the
 * flipper's handler. Error code 1 adds the pending-post header, code 2 switches it to retry, and
 * other codes are ignored. A published post goes to PublishSuccessRunnable, and onData returns
 * false.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ArticleDetail;
import com.e.article.ListCallback;

class PublishCallback implements ListCallback {
    final WeiboFeedView outer;

    PublishCallback(WeiboFeedView feed) {
        outer = feed;
    }

    @Override
    public void onError(int code, String description) {
        if (code == 1) {
            outer.flipper.handler.post(new ShowSendingRunnable(this));
            return;
        }
        if (code == 2)
            outer.flipper.handler.post(new ShowSendFailedRunnable(this));
    }

    public boolean onPublished(ArticleDetail tweet) {
        outer.flipper.handler.post(new PublishSuccessRunnable(this, tweet));
        return false;
    }

    @Override
    public boolean onData(Object result) {
        return onPublished((ArticleDetail) result);
    }
}
