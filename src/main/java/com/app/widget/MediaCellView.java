/*
 * Builds a square grid cell with a cropped thumbnail, an optional centered play icon and a bottom
 * title strip, and reports taps on it. The constructor builds the views once, and bind is then
 * called per item to store the Category, attach a new click listener and pick which overlays show.
 * The click listener reads media at tap time, so a reused cell reports its last bound Category.
 */
package com.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.ViewUtils;
import com.e.article.Category;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

public class MediaCellView extends FrameLayout
{
    public Category media;
    public ImageView thumbnail;
    public ImageView playIcon;
    public TextView titleView;
    MediaSelectListener listener;

    public MediaCellView(Context context, MediaSelectListener listener)
    {
        super(context);
        this.listener = listener;

        setBackgroundColor(-7829368);
        // Both sides are a third of the screen width after four 2dp gaps; with screenWidth 1080
        // and dpToPx(2) returning 6, each is (1080 - 24) / 3 = 352.
        setLayoutParams(new AbsListView.LayoutParams((ViewUtils.screenWidth - ViewUtils.dpToPx(2.0F) * 4) / 3, (ViewUtils.screenWidth - ViewUtils.dpToPx(2.0F) * 4) / 3));
        setClickable(true);

        this.thumbnail = new ImageView(context);
        this.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.thumbnail.setLayoutParams(ViewUtils.matchParentParams());
        addView(this.thumbnail);

        this.playIcon = new ImageView(context);
        this.playIcon.setLayoutParams(ViewUtils.createFrameParams(-2, -2, 17));
        this.playIcon.setBackgroundResource(R.drawable.video_icon_bg);
        this.playIcon.setVisibility(View.GONE);
        addView(this.playIcon);

        this.titleView = new TextView(context);
        this.titleView.setLayoutParams(ViewUtils.createFrameParams(-1, -2, 80));
        this.titleView.setBackgroundColor(1426063360);
        this.titleView.setTypeface(App.boldTypeface);
        this.titleView.setTextSize(16.0F);
        this.titleView.setTextColor(-1);
        this.titleView.setGravity(17);
        this.titleView.setPadding(this.titleView.getPaddingLeft(), this.titleView.getPaddingTop() + ViewUtils.dpToPx(6.0F), this.titleView.getPaddingRight(), this.titleView.getPaddingTop() + ViewUtils.dpToPx(6.0F));
        addView(this.titleView);
    }

    public void bind(Category media, int fetchMode)
    {
        this.media = media;
        setOnClickListener(new MediaCellClickListener(this));
        // fetchMode 3 hides the title and leaves its text alone, 2 shows the title and the play
        // icon, and any other value shows only the title; a null media keeps the old title text.
        if ((this.media != null) && (fetchMode != 3)) {
            this.titleView.setText(this.media.name);
        }
        if (fetchMode == 3)
            this.titleView.setVisibility(View.GONE);
        else {
            this.titleView.setVisibility(View.VISIBLE);
        }
        if (fetchMode == 2)
            this.playIcon.setVisibility(View.VISIBLE);
        else
            this.playIcon.setVisibility(View.GONE);
    }
}
