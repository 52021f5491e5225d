/*
 * A flipper page showing the thumbnails of one image category in a four-column pull-to-refresh
 * grid, optionally under a scrollable row of category tabs. Helper classes in this package keep a
 * reference to the view and work on its package-private fields. GridScrollListener starts loads
 * through imageModel, ImageListCallback and AddImagesRunnable append the results, GridAdapter
 * binds cells and requests thumbnails, and BitmapLoadListener and ApplyBitmapRunnable decode and
 * display them. Thumbnails live in ImageItem.thumbnailBitmap and are freed through bitmapCache
 * when the page hides, detaches, refreshes or switches tab. Each constructor ends by starting the
 * first refresh, so every field the helpers read must be set before that.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;
import com.e.article.Category;
import com.e.article.ImageCommentManager;
import com.e.article.ListCallback;
import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.lornenor.list.LoadMoreListener;
import com.lornenor.list.PullHeaderDrawable;
import com.lornenor.list.PullRefreshGridView;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.App;

import java.util.ArrayList;

public class ImagePickerView extends LinearLayout implements FlipPage {

    ActivityMain activity;
    SlidingViewFlipper flipper;
    PullRefreshGridView gridView;
    GridAdapter adapter;

    /**
     * Holds the shared list of loaded items and the cancelled flag; adapter positions index
     * straight into its items.
     */
    ImageCommentManager imageModel = new ImageCommentManager();

    /**
     * Holds the Category objects for the tab bar; stays null when the single-category constructor
     * is used.
     */
    private ArrayList tabs;
    LinearLayout tabLayout;

    /**
     * Pops this page; onBackPressed also runs it.
     */
    private View.OnClickListener headerClickListener = new RetryClick(this);

    ListCallback imageLoadCallback = new ImageListCallback(this);

    private LoadMoreListener gridListener = new GridScrollListener(this);

    /**
     * Created with 1024 * 1024 * 2 = 2,097,152 as its first argument; ApplyBitmapRunnable frees
     * off-screen thumbnails once this cache reports isOverLimit.
     */
    BitmapCache bitmapCache = new BitmapCache(1024 * 1024 * 2,
        "XXImageList");
    ImageCallback imageLoadListener = new BitmapLoadListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new GridItemClick(this);
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Both constructors overwrite it before the first load.
     */
    int selectedCategoryId = -1;


    /**
     * Builds a page without tabs that loads firstCategory.
     */
    public ImagePickerView(ActivityMain p_activity, SlidingViewFlipper p_flipper,
        String p_title, int firstCategory) {
        super(p_activity);
        activity = p_activity;
        flipper = p_flipper;
        selectedCategoryId = firstCategory;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        addView(new HeaderView(activity, p_title, headerClickListener));
        gridView = new PullRefreshGridView(activity);
        gridView.setLayoutParams(
            ViewUtils.createWeightedLinearParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        gridView.setPadding(ViewUtils.dpToPx(8), ViewUtils.dpToPx(8), ViewUtils.dpToPx(8),
            ViewUtils.dpToPx(8));
        gridView.setCacheColorHint(Color.TRANSPARENT);
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(ViewUtils.dpToPx(8));
        gridView.setVerticalSpacing(ViewUtils.dpToPx(8));
        // The selector is black at alpha 0x22 (34/255, about 13% opacity), so a pressed cell dims
        // slightly.
        gridView.setSelector(new ColorDrawable(0x22000000));
        gridView.set_hinter(new PullHeaderDrawable(gridView));
        gridView.set_listener(gridListener);
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        addView(gridView);
        // The refresh begins only after the adapter and listener are attached and
        // selectedCategoryId is set.
        gridView.startRefresh();
    }

    /**
     * Builds a page with one tab per Category in p_tabs; the first tab's category is loaded first.
     */
    public ImagePickerView(ActivityMain p_activity, SlidingViewFlipper p_flipper, String p_title,
        ArrayList p_tabs) {
        super(p_activity);
        activity = p_activity;
        flipper = p_flipper;
        tabs = p_tabs;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        addView(new HeaderView(p_activity, p_title, headerClickListener));
        // The tab bar is built before the refresh starts so that selectedCategoryId already holds
        // the first tab's category id.
        addView(createTabBar());
        // A light grey text view with a height argument of 1 serves as a divider between the tabs
        // and the grid.
        addView(ViewFactory.createTextView(p_activity,
            ViewUtils.createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1),
            Color.rgb(228, 228, 228)));
        gridView = new PullRefreshGridView(p_activity);
        gridView.setLayoutParams(
            ViewUtils.createWeightedLinearParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        gridView.setPadding(ViewUtils.dpToPx(8), ViewUtils.dpToPx(8), ViewUtils.dpToPx(8),
            ViewUtils.dpToPx(8));
        gridView.setCacheColorHint(Color.TRANSPARENT);
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(ViewUtils.dpToPx(8));
        gridView.setVerticalSpacing(ViewUtils.dpToPx(8));
        gridView.setSelector(new ColorDrawable(0x22000000));
        gridView.set_hinter(new PullHeaderDrawable(gridView));
        gridView.set_listener(gridListener);
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        addView(gridView);
        gridView.startRefresh();
    }

    /**
     * Builds a horizontally scrolling row of 38dp-high tabs: one TextView per Category, tagged
     * with that Category and sharing tabClickListener. At least one tab is required, since with an
     * empty list getChildAt(0) returns null. The sizes and colours match what TabClickListener
     * applies: 19 and grey for a normal tab, 21 and dark red for the selected one.
     */
    private View createTabBar() {
        HorizontalScrollView scrollView = new HorizontalScrollView(activity);
        scrollView.setBackgroundColor(Color.rgb(247, 247, 247));
        scrollView.setLayoutParams(ViewUtils.createLayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                ViewUtils.dpToPx(38)));
        tabLayout = new LinearLayout(activity);
        tabLayout.setLayoutParams(ViewUtils.matchParentParams());
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(tabLayout);

        Category category;
        TextView item;
        for (int i = 0; i < tabs.size(); i++) {
            category = (Category) tabs.get(i);
            item = new TextView(activity);
            item.setLayoutParams(ViewUtils.createLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
            item.setGravity(Gravity.CENTER);
            item.setClickable(true);
            item.setTypeface(App.regularTypeface);
            item.setTextColor(Color.rgb(104, 104, 104));
            item.setTextSize(19);
            item.setText(category.name);
            item.setPadding(item.getPaddingLeft() + ViewUtils.dpToPx(12), item.getPaddingTop() +
                ViewUtils.dpToPx(2), item.getPaddingRight() + ViewUtils.dpToPx(12),
                item.getPaddingBottom() + ViewUtils.dpToPx(2));
            item.setOnClickListener(tabClickListener);
            item.setTag(category);
            tabLayout.addView(item);
        }
        // the first tab starts selected
        item = (TextView) tabLayout.getChildAt(0);
        item.setTextColor(Color.rgb(170, 0, 1));
        item.setTextSize(21);
        selectedCategoryId = ((Category) item.getTag()).categoryId;
        return scrollView;
    }

    /**
     * Frees each loaded thumbnail through bitmapCache and nulls the field, so loadImage and
     * BitmapLoadListener treat it as missing and fetch it again. Bitmaps already recycled are
     * skipped, so a second call changes nothing.
     */
    final void recycleBitmaps() {
        com.e.article.ImageItem item;
        for (int i = 0; i < imageModel.items.size(); i++) {
            item = (com.e.article.ImageItem) imageModel.items.get(i);
            if (item.thumbnailBitmap != null && !item.thumbnailBitmap.isRecycled()) {
                bitmapCache.recycle(item.thumbnailBitmap);
                item.thumbnailBitmap = null;
            }
        }
    }

    /**
     * Frees thumbnails while the page is hidden and resets visible cells to the grey placeholder,
     * so no ImageView keeps drawing a recycled bitmap.
     */
    @Override
    public void onHide() {
        recycleBitmaps();
        View v;
        ImageView iv;
        for (int i = 0; i < gridView.getChildCount(); i++) {
            v = gridView.getChildAt(i);
            if (v instanceof ImageView) {
                iv = (ImageView) v;
                iv.setBackgroundColor(Color.GRAY);
                iv.setImageBitmap(null);
            }
        }
    }

    /**
     * Rebinding every visible cell makes loadImage request again the thumbnails freed in onHide.
     */
    @Override
    public void onShow() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resume() {
    }

    /**
     * Back acts like the header button: the load is cancelled and the page popped. Passing a null
     * view works because RetryClick does not use its argument.
     */
    @Override
    public void onBackPressed() {
        headerClickListener.onClick(null);
    }

    @Override
    public void pause() {
    }

    @Override
    public void onLeave() {
    }

    /**
     * Thumbnails are also freed when the view leaves the window, not only in onHide.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmaps();
    }
}
