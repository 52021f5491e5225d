/*
 * Builds the fixed about-us page. A header bar sits on top, and its back action pops this page.
 * Below it, a white frame fills the remaining height and holds two images: one pinned to the top
 * right and one centred at the bottom. Every lifecycle callback is empty. Only back presses do
 * anything, and they reuse the header's click listener, so the back key and the header button act
 * the same way.
 */
package com.jalmetro.yizhong.profile;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;
import com.app.util.ViewUtils;
import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.R;

/**
 * 关于我们页面
 */
public class AboutView extends LinearLayout implements FlipPage {
    private ActivityMain activity;
    SlidingViewFlipper host;
    /**
     * Created in the field initializer so that it already exists when the constructor hands it to
     * the header.
     */
    private OnClickListener backListener = new AboutClickListener(this);

    public AboutView(ActivityMain activity, SlidingViewFlipper host) {
        super(activity);
        this.activity = activity;
        this.host = host;
        setLayoutParams(ViewUtils.matchParentParams());
        setOrientation(VERTICAL);
        setBackgroundColor(0xfff0eff5);
        addView(new HeaderView(this.activity, "关于我们", backListener));

        FrameLayout content = ViewFactory.createFrameLayout(this.activity, ViewUtils.createWeightedLinearParams(-1, -2, 1), 0xffffffff, null);
        addView(content);

        ImageView header = new ImageView(this.activity);
        header.setBackgroundResource(R.drawable.about_header);
        header.setLayoutParams(ViewUtils.createFrameParamsWithMargins(-2, -2,
                Gravity.RIGHT | Gravity.TOP, 0, ViewUtils.dpToPx(30), ViewUtils.dpToPx(22), 0));
        content.addView(header);

        ImageView footer = new ImageView(this.activity);
        footer.setBackgroundResource(R.drawable.about_content);
        footer.setLayoutParams(ViewUtils.createFrameParamsWithMargins(-2, -2,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0, 0, ViewUtils.dpToPx(66)));
        content.addView(footer);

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
        // Passes null as the view, because the listener ignores its argument and only pops this
        // page.
        backListener.onClick(null);
    }

    @Override
    public void resume() {
    }

    @Override
    public void onLeave() {
    }
}
