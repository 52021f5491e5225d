/*
 * Builds a white vertical card with a grey strip above and below, a cropped image, a bold title
 * and a grey subtitle, then binds an Article to it. The layout is created once in the constructor.
 * set_basic_data can be called repeatedly to show another article. The click listener it installs
 * reads the card's data and listener fields at tap time, so a tap always reports the article bound
 * last.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.ViewUtils;
import com.e.article.Article;
import com.jalmetro.yizhong.App;

public class CardItemView extends LinearLayout {
	public TextView titleView, subtitleView;
	public ImageView imageView;
	public Article data;
	/**
	 * Package-private so CardClickListener can read it. It may be null, in which case taps do
	 * nothing.
	 */
	CardListener listener;

	public CardItemView(Context context, CardListener listener) {
		super(context);

		setClickable(true);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);

		this.listener = listener;

		// Full-width strip sized MATCH_PARENT by 1 in light grey. The same kind of strip is added
		// again after the subtitle, so the card is framed top and bottom.
		View contentView2 = ViewFactory.createTextView(context,
				ViewUtils.createSizedLinearParams(LayoutParams.MATCH_PARENT, 1),
				Color.rgb(228, 228, 228));
		addView(contentView2);

		imageView = new ImageView(context);
		// The image height is 30% of the screen height, computed in integers: a 1920-pixel screen
		// gives 1920 * 3 / 10 = 576.
		imageView.setLayoutParams(ViewUtils.createSizedLinearParams(
				LayoutParams.MATCH_PARENT, ViewUtils.screenHeight * 3 / 10));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView);

		titleView = ViewFactory.createLabel(context,
				ViewUtils.createLinearParamsWithMargins(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
						ViewUtils.dpToPx(15), ViewUtils.dpToPx(15),
						ViewUtils.dpToPx(15), ViewUtils.dpToPx(8)), null,
				Color.rgb(33, 31, 31), 20, null);
		// Title and subtitle each stay on one line and end in an ellipsis when too long.
		titleView.setSingleLine();
		titleView.setEllipsize(TruncateAt.END);
		titleView.setTypeface(App.boldTypeface);
		addView(titleView);

		subtitleView = ViewFactory.createLabel(context,
				ViewUtils.createLinearParamsWithMargins(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
						ViewUtils.dpToPx(15), 0, ViewUtils.dpToPx(15),
						ViewUtils.dpToPx(15)), null, Color.rgb(104, 104, 104),
				16, null);
		subtitleView.setSingleLine();
		subtitleView.setEllipsize(TruncateAt.END);
		subtitleView.setTypeface(App.regularTypeface);
		addView(subtitleView);

		contentView2 = ViewFactory.createTextView(context,
				ViewUtils.createSizedLinearParams(LayoutParams.MATCH_PARENT, 1),
				Color.rgb(228, 228, 228));
		addView(contentView2);
	}

	/**
	 * Stores the article first so the new click listener reports it. With a null article the
	 * listener is still installed and a tap reports null, but the title and subtitle keep whatever
	 * text they showed before.
	 */
	public void set_basic_data(Article article) {
		data = article;
		setOnClickListener(new CardClickListener(this));

		if (data != null) {
			titleView.setText(data.title);

			subtitleView.setText(data.description);
		}
	}
}
