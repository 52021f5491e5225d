/*
 * Builds the post feed page shown in the sliding flipper: a tab bar with a compose button and two
 * tabs above a pull-to-refresh list drawn by TweetPostAdapter. The page is the shared hub for the
 * helper classes in this package, which reach its activity, flipper, postStore, list, adapter and
 * bitmapCache through package fields. Their asynchronous results are posted to the flipper's
 * handler before they touch the list. Post bitmaps are returned to bitmapCache through
 * recyclePostImages whenever posts are dropped, replaced or left off-screen.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelsarix.FlipPage;
import com.pelsarix.OnLinkListener;
import com.pelsarix.SlidingViewFlipper;
import com.lornenor.list.LoadMoreListener;
import com.lornenor.list.PullHeaderDrawable;
import com.lornenor.list.PullRefreshListView;
import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;
import com.e.article.ArticleImage;
import com.e.article.IntCallback;
import com.e.article.ListCallback;
import com.e.article.TweetManager;
import com.e.article.ValueCallback;
import com.app.widget.MemberActionListener;
import com.app.widget.MessageItemView;
import com.app.widget.SelectableButton;
import com.app.widget.ViewFactory;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

public class WeiboFeedView extends LinearLayout implements FlipPage {

    ActivityMain activity;
    SlidingViewFlipper flipper;
    private Button addButton;
    SelectableButton discoverTab;
    SelectableButton friendsTab;
    /**
     * Its mode field is written by the refresh listeners from the list's scroll state.
     */
    TweetPostAdapter feedAdapter;

    MessageItemView headerView;
    /**
     * postStore.tweets is the list behind the adapter. Helpers add, remove and replace posts there
     * and then call notifyDataSetChanged on feedAdapter.
     */
    TweetManager postStore;
    PullRefreshListView feedList;
    boolean isActive = true;

    OnLinkListener linkListener = new ProfileClickListener(this);
    MemberActionListener actionListener = new PostActionListener(this);
    LoadMoreListener feedRefreshListener = new FeedRefreshListener(this);
    LoadMoreListener circleRefreshListener = new CircleRefreshListener(this);
    ListCallback feedLoadCallback = new FeedLoadCallback(this);
    // 3 MB per density unit
    BitmapCache bitmapCache = new BitmapCache((int) (3 * 1024 * 1024 * ViewUtils.density), "WB");
    ImageCallback imageCallback = new ImageLoadListener2(this);

    private View.OnClickListener showHotListener = new ShowHotClickListener(this);

    private View.OnClickListener showLatestListener = new ShowLatestClickListener(this);

    private View.OnClickListener composeListener = new LoginCheckClickListener(this);

    private IntCallback sendCallback = new ComposeTapListener(this);

    /**
     * This callback is set on App.requestQueue in the constructor and again on each new draft
     * after a successful publish.
     */
    ListCallback publishCallback = new PublishCallback(this);

    /**
     * Passed to every TweetDetailView opened from a row, so edits there come back into postStore.
     */
    ValueCallback commentListener = new PostUpdateCallback(this);

    public WeiboFeedView(ActivityMain activity, SlidingViewFlipper viewFlipper) {
        super(activity);

        this.activity = activity;
        this.flipper = viewFlipper;

        setLayoutParams(ViewUtils.matchParentParams());
        setOrientation(VERTICAL);

        FrameLayout tab = new FrameLayout(activity);
        tab.setLayoutParams(ViewUtils.createLayoutParams(-1, ViewUtils.dpToPx(45)));
        tab.setBackgroundColor(Color.rgb(247, 247, 247));


        LinearLayout buttons = new LinearLayout(activity);
        buttons.setLayoutParams(ViewUtils.createFrameParamsWithMargins(-2, -1, 81, 0, ViewUtils.dpToPx(8), 0, 0));
        buttons.setOrientation(HORIZONTAL);
        tab.addView(buttons);
        tab.addView(ViewFactory.createTextView(activity, ViewUtils.createFrameParams(-1, 1, 80), Color.rgb(228, 228, 228)));
        addView(tab);

        addButton = ViewFactory.createIconButton(activity, ViewUtils.createFrameParams(ViewUtils.dpToPx(50), -1, 5), R.drawable.weibo_create, composeListener);
        tab.addView(addButton);


        // Each tab is 22 percent of the screen width. On a 1080-pixel screen tw is 237, since 1080
        // × 0.22 = 237.6 is truncated.
        int tw = (int) (ViewUtils.screenWidth * 0.22f);
        discoverTab = new SelectableButton(activity, "发现", showHotListener, true);
        discoverTab.setLayoutParams(ViewUtils.createWeightedLinearParams(tw, -1, 1));
        buttons.addView(discoverTab);

        friendsTab = new SelectableButton(activity, "朋友圈", showLatestListener, false);
        friendsTab.setLayoutParams(ViewUtils.createWeightedLinearParamsWithMargins(tw, -1, 1, ViewUtils.dpToPx(2), 0, ViewUtils.dpToPx(2), 0));
        buttons.addView(friendsTab);

        headerView = new MessageItemView(activity, sendCallback);
        postStore = new TweetManager();
        feedList = new PullRefreshListView(activity);
        feedList.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1));
        feedList.setBackgroundColor(-1);

        feedList.setCacheColorHint(0);
        feedList.setDivider(new ColorDrawable(0xffd3d3d3));
        feedList.setDividerHeight(1);
        addView(feedList);

        feedList.set_hinter(new PullHeaderDrawable(feedList));
        feedAdapter = new TweetPostAdapter(this);
        feedList.setAdapter(feedAdapter);

        // The list starts with the public feed's listener, and beginLoad runs after the adapter
        // and listener are in place.
        feedList.set_listener(feedRefreshListener);
        feedList.beginLoad();
        // App.requestQueue is static, so a draft may already be sending when this page is built. A
        // nonzero sendState shows the header, and state 2 also shows retry.
        App.requestQueue.setCallback(publishCallback);
        if (App.requestQueue.sendState != 0) {
            headerView.set_data(App.requestQueue);
            feedList.addHeaderView(headerView);
            if (App.requestQueue.sendState == 2) {
                headerView.showRetry();
            }
        }
    }

    /**
     * Returns the post's avatar, image and like-avatar bitmaps to bitmapCache and nulls each
     * reference, so ImageLoadListener2, which decodes only into empty slots, can load them again.
     * The isRecycled checks stop a bitmap from being recycled twice. imageHolders and digAvatars
     * are indexed with the same counters as images and digs.
     */
    final void recyclePostImages(ArticleDetail tweet) {
        int n;
        if (tweet.avatar != null && !tweet.avatar.isRecycled()) {
            bitmapCache.recycle(tweet.avatar);
            tweet.avatar = null;
        }
        for (n = 0; n < tweet.images.size(); n++) {
            final ArticleImage info = tweet.images.get(n);
            if (info.bitmap != null && !info.bitmap.isRecycled()) {
                bitmapCache.recycle(info.bitmap);
                info.bitmap = null;
            }
            tweet.imageHolders[n] = null;
        }
        for (n = 0; n < tweet.digs.size(); n++) {
            final ArticleDig d = tweet.digs.get(n);
            if (d.avatar != null && !d.avatar.isRecycled()) {
                bitmapCache.recycle(d.avatar);
                d.avatar = null;
            }
            tweet.digAvatars[n] = null;
        }
    }

    /**
     * Refreshes call this before resetting the store, so the old posts' bitmaps are freed while
     * they can still be reached.
     */
    final void recycleAllPosts() {
        for (int n = 0; n < postStore.tweets.size(); n++) {
            recyclePostImages(postStore.tweets.get(n));
        }
    }

    @Override
    public void onShow() {
        // Each time the page is shown, the bitmaps of posts outside the visible range are
        // released.
        trimMemory();
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Reloads the feed of the selected tab, as a pull to refresh does.
     */
    public void refresh() {
        feedList.beginLoad();
    }

    @Override
    public void onHide() {
    }

    /**
     * Releases the bitmaps of posts outside the visible range of the list.
     */
    public void trimMemory() {
        // Unlike the trim in ImageLoadedRunnable, this pass walks up from index 0 and ignores the
        // cache limit. For example, with no header and positions 4 to 9 visible, posts 0 to 3 and
        // 10 onward are released.
        final int n = feedList.getFirstVisiblePosition() - feedList.getHeaderViewsCount();
        final int m = feedList.getLastVisiblePosition();
        for (int i = 0; i < postStore.tweets.size(); i++) {
            if (i < n || i > m)
                recyclePostImages(postStore.tweets.get(i));
        }
    }
}
