/*
 * Comment page with two tabs, received and sent, that share one list view and adapter. A
 * TweetCommentManager holds the loaded comments and paging state. The load-more listener requests
 * pages into replyCallback, which appends them on the host handler. Switching tabs cancels the
 * manager and replaces it. Tapping a row stores the comment in selected and opens a popup menu for
 * the current tab, built on first use; its buttons act on selected. Avatars are decoded into
 * imageCache and recycled when comments are cleared or deleted, and when the view is detached.
 */
package com.jalmetro.yizhong.profile;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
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
import com.pelsarix.OnToggleListener2;
import com.pelsarix.PopupHelper;
import com.pelsarix.SlidingViewFlipper;
import com.pelsarix.ToggleSwitchView2;
import com.lornenor.list.LoadMoreListView;
import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.R;

/**
 * 微博评论列表
 */
public class CommentView extends LinearLayout implements FlipPage {
    ActivityMain activity;
    SlidingViewFlipper host;
    private ToggleSwitchView2 tabs;
    LoadMoreListView listView;
    FansListAdapter adapter;
    Dialog progressDialog;
    PopupHelper replyMenu;
    PopupHelper deleteMenu;
    /**
     * Current tab: 1 for received comments, 2 for sent. Paging and row taps treat any value other
     * than 1 as the sent tab.
     */
    int replyMode = 1;
    /**
     * Reassigned on each tab switch. The listeners shown all reach it through this field, so they
     * act on the current tab's manager.
     */
    TweetCommentManager comments = new TweetCommentManager();
    private OnClickListener backClickListener = new BackClickListener(this);
    /**
     * Link listener whose callbacks are empty.
     */
    OnLinkListener emptyListener = new NoopListener(this);
    /**
     * The comment last tapped. It is set before either popup is shown and read by the reply,
     * delete and view-original buttons, so those buttons expect a row to have been tapped first.
     */
    ArticleComment selected = null;
    ContactCallback itemListener = new ItemActionListener(this);
    /**
     * Budget is 1024*1024*2*density, truncated to int. At density 3.0 this gives 6,291,456.
     */
    BitmapCache imageCache = new BitmapCache((int) (1024 * 1024 * 2.0f * ViewUtils.density));
    ImageCallback imageListener = new ImageLoadListener(this);
    private OnToggleListener2 tabListener = new TabSwitchListener(this);
    private LoadMoreListener loadListener = new CommentLoadMoreListener(this);
    ListCallback replyCallback = new ReplyLoadCallback(this);

    public CommentView(ActivityMain activity, SlidingViewFlipper host) {
        super(activity);
        this.activity = activity;
        this.host = host;
        setLayoutParams(ViewUtils.matchParentParams());
        setOrientation(VERTICAL);
        setBackgroundColor(0xfff0eff5);
        // No title is passed; the header holds the tab switch added below instead.
        HeaderView header = new HeaderView(this.activity, null, backClickListener);
        addView(header);
        tabs = new ToggleSwitchView2(this.activity, "我收到的", "我发出的");
        tabs.setLayoutParams(ViewUtils.createFrameParamsWithMargins(-2, -1, Gravity.CENTER,
                0, ViewUtils.dpToPx(6), 0, ViewUtils.dpToPx(6)));
        tabs.set_listener(tabListener);
        header.addView(tabs);
        // 列表视图
        listView = new LoadMoreListView(this.activity);
        listView.set_listener(loadListener);
        listView.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1));
        listView.setDivider(new ColorDrawable(0xffd3d3d3));
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(0));
        addView(listView);
        adapter = new FansListAdapter(this);
        listView.setAdapter(adapter);
        progressDialog = ViewUtils.createDialog(ViewUtils.createRoundLabel(this.activity, "请稍候..."));
        progressDialog.setCancelable(false);
    }

    /**
     * Releases one comment's avatar and clears the field. The image listener decodes only into
     * comments whose avatar is null, so a cleared comment can be decoded again. Null or recycled
     * bitmaps are skipped.
     */
    final void recycleImage(ArticleComment comment) {
        if (comment.avatar != null && !comment.avatar.isRecycled()) {
            imageCache.recycle(comment.avatar);
            comment.avatar = null;
        }
    }

    final void clearComments() {
        // Cancellation is set first so that image callbacks, which check the flag, stop working on
        // these items. The item list itself is not emptied here.
        comments.cancelled = true;
        for (int i = 0; i < comments.items.size(); i++) {
            recycleImage((ArticleComment) comments.items.get(i));
        }
    }

    /**
     * 回复我的
     */
    final View createReplyMenu() {
        LinearLayout menu = ViewFactory.createLinearLayout(activity,
                ViewUtils.createFrameParams(-1, -2, Gravity.BOTTOM),
                LinearLayout.VERTICAL, 0xffdddddd, null);
        // Padding is 12 dp on every side. The buttons are stacked reply, view original tweet, then
        // cancel.
        int ranvierDimo = ViewUtils.dpToPx(12);
        menu.setPadding(ranvierDimo, ranvierDimo, ranvierDimo, ranvierDimo);
        // 回复按钮属性
        menu.addView(ViewFactory.createTextButton(activity,
                ViewUtils.createLinearParamsWithMargins(-1, -2, 0, 0, 0, ViewUtils.dpToPx(15)), "回复",
                0xff057cff, 16, R.drawable.btn_white, new ReplyClickListener(this)));
        // 查看详细属性
        menu.addView(ViewFactory.createTextButton(activity,
                ViewUtils.createLinearParamsWithMargins(-1, -2, 0, 0, 0, ViewUtils.dpToPx(22)),
                "查看原微博", 0xff057cff, 16, R.drawable.btn_white, new SubmitClickListener(this)));
        // 取消按钮属性
        menu.addView(ViewFactory.createTextButton(activity, ViewUtils.createLayoutParams(-1, -2), "取消",
                0xffffffff, 16, R.drawable.btn_grey, new DismissClickListener(this)));
        return menu;
    }

    /**
     * 我发出的
     */
    final View createDeleteMenu() {
        LinearLayout menu = ViewFactory.createLinearLayout(activity,
                ViewUtils.createFrameParams(-1, -2, Gravity.BOTTOM), LinearLayout.VERTICAL, 0xffdddddd, null);
        int padding = ViewUtils.dpToPx(12);
        menu.setPadding(padding, padding, padding, padding);
        // 删除
        menu.addView(ViewFactory.createTextButton(activity,
                ViewUtils.createLinearParamsWithMargins(-1, -2, 0, 0, 0, ViewUtils.dpToPx(15)), "删除",
                0xff057cff, 16, R.drawable.btn_white, new DeleteClickListener(this)));
        // 查看原微博
        menu.addView(ViewFactory.createTextButton(activity,
                ViewUtils.createLinearParamsWithMargins(-1, -2, 0, 0, 0, ViewUtils.dpToPx(22)),
                "查看原微博", 0xff057cff, 16, R.drawable.btn_white, new ForwardClickListener(this)));
        // 取消
        menu.addView(ViewFactory.createTextButton(activity, ViewUtils.createLayoutParams(-1, -2), "取消",
                0xffffffff, 16, R.drawable.btn_grey, new CancelClickListener(this)));
        return menu;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void onBackPressed() {
        // Reuses the header back listener. It passes null because the view argument is unused.
        backClickListener.onClick(null);
    }

    @Override
    public void resume() {
    }

    @Override
    public void onLeave() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once the view is off screen, the manager is cancelled and the avatars freed, so late
        // image callbacks stop decoding into these items.
        clearComments();
    }

}
