/*
 * Builds a comment list page inside a sliding flipper: a header with a back action, a load-more
 * list backed by a comment manager, a modal loading dialog, and a lazily built bottom action
 * sheet. Small listener objects each hold a reference to the page and reach its package fields
 * directly, so the page is the shared state for the adapter, avatar loading, paging and popup
 * actions. Avatars are decoded into a per-page bitmap cache and freed when the page is detached
 * from the window.
 */
package com.jalmetro.yizhong.profile;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.e.article.ArticleComment;
import com.e.article.ListCallback;
import com.e.article.TweetCommentManager;
import com.app.widget.ContactCallback;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;
import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.pelsarix.FlipPage;
import com.pelsarix.OnLinkListener;
import com.pelsarix.PopupHelper;
import com.pelsarix.SlidingViewFlipper;
import com.lornenor.list.LoadMoreListView;
import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.R;

public class CommentView2 extends LinearLayout implements FlipPage {
    ActivityMain activity;
    CommentAdapter2 adapter;
    OnLinkListener popupCallback = new EmptyPopupListener(this);
    ContactCallback itemListener = new CommentItemListener(this);
    /**
     * The budget is 2097152 scaled by screen density, for example 4194304 at density 2.0; refresh
     * code compares against it through isOverLimit.
     */
    BitmapCache imageCache = new BitmapCache((int) (2097152.0f * ViewUtils.density));
    ImageCallback avatarListener = new CommentImageLoadListener(this);
    ListCallback commentCallback = new CommentLoadCallback(this);
    TweetCommentManager comments = new TweetCommentManager();
    private OnClickListener newCommentListener = new CommentClickListener(this);
    Dialog loadingDialog;
    LoadMoreListView listView;
    private LoadMoreListener scrollListener = new LoadMoreListener4(this);
    /**
     * Holds the comment that was tapped last; the popup's buttons act on it.
     */
    ArticleComment selected = null;
    SlidingViewFlipper host;
    PopupHelper popup;
    int type = 0;

    /**
     * Frees one comment's avatar through the cache and clears the reference, so the row falls back
     * to the placeholder and may request the image again. Missing or already recycled bitmaps are
     * skipped.
     */
    final void recycleImage(ArticleComment comment) {
        if (comment.avatar != null && !comment.avatar.isRecycled()) {
            this.imageCache.recycle(comment.avatar);
            comment.avatar = null;
        }
    }

    public CommentView2(ActivityMain activity, SlidingViewFlipper host, int type) {
        super(activity);
        this.activity = activity;
        this.host = host;
        this.type = type;
        setLayoutParams(ViewUtils.matchParentParams());
        // Vertical, so the header sits above the list.
        setOrientation(1);
        setBackgroundColor(-987147);
        addView(new HeaderView(activity, "新评论", this.newCommentListener));
        this.listView = new LoadMoreListView(activity);
        this.listView.set_listener(this.scrollListener);
        // Full width with weight 1, so the list takes all the height left under the header.
        this.listView.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1.0f));
        this.listView.setDivider(new ColorDrawable(-2894893));
        this.listView.setDividerHeight(1);
        this.listView.setSelector(new ColorDrawable(0));
        addView(this.listView);
        this.adapter = new CommentAdapter2(this);
        this.listView.setAdapter(this.adapter);
        this.loadingDialog = ViewUtils.createDialog(ViewUtils.createRoundLabel(activity, "请稍候..."));
        // Neither back nor an outside tap can close the dialog; only code can dismiss it.
        this.loadingDialog.setCancelable(false);
        this.comments.deleteTweet("commentNew");
    }

    private void releaseImages() {
        // The cancel flag is set first, so avatar callbacks that arrive afterwards stop scanning
        // instead of decoding into a cache that is being emptied.
        this.comments.cancelled = true;
        for (int i = 0; i < this.comments.items.size(); i++) {
            recycleImage((ArticleComment) this.comments.items.get(i));
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the header button and pops the page.
        this.newCommentListener.onClick(null);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onLeave() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching is the point where every decoded avatar of this page is released.
        releaseImages();
    }

    final View createFooter() {
        // Full width, bottom gravity (80), vertical, with 12 dp padding on every side; each button
        // above the last gets its own bottom margin.
        LinearLayout layout = ViewFactory.createLinearLayout(this.activity, ViewUtils.createFrameParams(-1, -2, 80), 1, -2236963, null);
        layout.setPadding(ViewUtils.dpToPx(12.0f), ViewUtils.dpToPx(12.0f), ViewUtils.dpToPx(12.0f), ViewUtils.dpToPx(12.0f));
        layout.addView(ViewFactory.createTextButton(this.activity, ViewUtils.createLinearParamsWithMargins(-1, -2, 0, 0, 0, ViewUtils.dpToPx(15.0f)), "回复", -16417537, 16, R.drawable.btn_white, new ReplyClickListener2(this)));
        layout.addView(ViewFactory.createTextButton(this.activity, ViewUtils.createLinearParamsWithMargins(-1, -2, 0, 0, 0, ViewUtils.dpToPx(22.0f)), "查看原微博", -16417537, 16, R.drawable.btn_white, new OpenChatClickListener(this)));
        layout.addView(ViewFactory.createTextButton(this.activity, ViewUtils.createLayoutParams(-1, -2), "取消", -1, 16, R.drawable.btn_grey, new DismissClickListener2(this)));
        return layout;
    }
}
