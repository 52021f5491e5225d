/*
 * Builds the page that lists the users the current user follows: a header with a close action, a
 * load-more list backed by a follow manager, a modal loading dialog, and a bottom sheet for
 * unfollowing. Listener and runnable objects each hold a reference to the page and read or change
 * its package fields, such as the list, the adapter, the selected user and the popup. Unfollow and
 * load results are posted to the host's handler before they touch views. Avatars are decoded into
 * a per-page cache and freed when the page is detached.
 */
package com.jalmetro.yizhong.profile;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.e.article.ActionCallback;
import com.e.article.FollowManager;
import com.e.article.ListCallback;
import com.e.article.UserBrief;
import com.app.widget.FollowRowListener;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;
import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.pelsarix.FlipPage;
import com.pelsarix.PopupHelper;
import com.pelsarix.SlidingViewFlipper;
import com.lornenor.list.LoadMoreListView;
import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.R;

public class FollowListView extends LinearLayout implements FlipPage {
    ActivityMain activity;
    /**
     * Given to the profile page opened from a row; its error path removes the selected user from
     * this list.
     */
    ActionCallback deleteCallback = new DeleteCallback2(this);
    FollowRowListener itemListener = new ItemActionListener2(this);
    CommentAdapter adapter;
    ImageCallback avatarListener = new UserAvatarLoadListener(this);
    /**
     * The budget is 2097152 scaled by screen density, for example 4194304 at density 2.0; refresh
     * code checks isOverLimit against it.
     */
    BitmapCache imageCache = new BitmapCache((int) (2097152.0f * ViewUtils.density));
    FollowManager items = new FollowManager();
    ListCallback fansCallback = new ListLoadCallback(this);
    private LoadMoreListener listListener = new LoadMoreListener3(this);
    LoadMoreListView listView;
    Dialog loadingDialog;
    private OnClickListener dismissListener = new CloseClickListener(this);
    PopupHelper popup;
    SlidingViewFlipper host;
    /**
     * The user last selected or acted on. Unfollow and removal read it, so it must be set before
     * the popup or the profile opens.
     */
    UserBrief selected;

    /**
     * Frees one user's avatar through the cache and clears the reference, so the row falls back to
     * the placeholder and may download again. Missing or already recycled bitmaps are skipped.
     */
    final void recycleImage(UserBrief user) {
        if (user.avatar != null && !user.avatar.isRecycled()) {
            this.imageCache.recycle(user.avatar);
            user.avatar = null;
        }
    }

    public FollowListView(ActivityMain activity, SlidingViewFlipper host) {
        super(activity);
        this.activity = activity;
        this.host = host;
        setLayoutParams(ViewUtils.matchParentParams());
        // Vertical, so the header sits above the list.
        setOrientation(1);
        setBackgroundColor(-987147);
        addView(new HeaderView(activity, "我的关注", this.dismissListener));
        this.listView = new LoadMoreListView(activity);
        this.listView.set_listener(this.listListener);
        // Full width with weight 1, so the list fills the height left under the header.
        this.listView.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1.0f));
        this.listView.setDivider(new ColorDrawable(-2894893));
        this.listView.setDividerHeight(1);
        this.listView.setSelector(new ColorDrawable(0));
        addView(this.listView);
        this.adapter = new CommentAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.loadingDialog = ViewUtils.createDialog(ViewUtils.createRoundLabel(activity, "请稍候..."));
        // Back cannot close the dialog; the unfollow runnables dismiss it.
        this.loadingDialog.setCancelable(false);
    }

    private void releaseImages() {
        // Cancelling first makes avatar callbacks that arrive afterwards stop scanning while the
        // bitmaps are freed.
        this.items.cancelled = true;
        for (int i = 0; i < this.items.fans.size(); i++) {
            recycleImage((UserBrief) this.items.fans.get(i));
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
        // Back behaves like the header's close button: it cancels loading and pops the page.
        this.dismissListener.onClick(null);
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
        // Full width, bottom gravity (80), vertical, with 12 dp padding; the unfollow button has a
        // 15 dp bottom margin above the cancel button.
        LinearLayout layout = ViewFactory.createLinearLayout(this.activity, ViewUtils.createFrameParams(-1, -2, 80), 1, -2236963, null);
        layout.setPadding(ViewUtils.dpToPx(12.0f), ViewUtils.dpToPx(12.0f), ViewUtils.dpToPx(12.0f), ViewUtils.dpToPx(12.0f));
        layout.addView(ViewFactory.createTextButton(this.activity, ViewUtils.createLinearParamsWithMargins(-1, -2, 0, 0, 0, ViewUtils.dpToPx(15.0f)), "取消关注", -16417537, 16, R.drawable.btn_white, new UnfollowClickListener(this)));
        layout.addView(ViewFactory.createTextButton(this.activity, ViewUtils.createLayoutParams(-1, -2), "取消", -1, 16, R.drawable.btn_grey, new CancelClickListener2(this)));
        return layout;
    }
}
