/*
 * Builds the scrolling home screen: an auto-looping advert banner with a title and subtitle, then
 * five image tiles, each overlaid by a label card, that push list or gallery pages onto the host
 * flipper. The constructor lays out the views first and then asks AdvertManager to load adverts.
 * ExhibitionLoadCallback fills exhibitionStore.adverts and the banner pages in matching order, and
 * the banner listeners read that list by page index. Children of bannerContainer are positioned
 * with RelativeLayout rules that name sibling ids, so the ids set here form one scheme that all
 * those rules depend on.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.util.ViewUtils;
import com.app.widget.LockableScrollView;
import com.app.widget.ViewFactory;
import com.e.article.AdvertManager;
import com.e.article.ListCallback;
import com.pelsarix.FlipPage;
import com.pelsarix.PagerView;
import com.pelsarix.SlidingViewFlipper;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

public class HomeView extends LockableScrollView implements FlipPage {
	
	/**
	 * Owning activity and page flipper; the click classes read these fields to record events and
	 * push pages.
	 */
	ActivityMain activity;
	SlidingViewFlipper host;
	
	/**
	 * Holds the adverts list shared with ExhibitionLoadCallback, BannerEventListener and
	 * ExhibitionTitleUpdater; initData creates it after the views are built.
	 */
	AdvertManager exhibitionStore;
	
	/**
	 * Banner pager with id 101; the title label and the learn tile are both placed below it.
	 */
	PagerView banner;
	
	private RelativeLayout bannerContainer;

	/**
	 * Labels under the banner showing an advert's name and description, filled by
	 * ExhibitionTitleUpdater after a load and by BannerEventListener afterwards.
	 */
	TextView titleText;
	TextView subtitleText;

	/**
	 * Field initializers, including the click listeners and the load callback, run before this
	 * body, so initViews and initData find them already set. initViews runs first so the banner
	 * and labels exist before any load result reaches them.
	 */
	public HomeView(ActivityMain ctx, SlidingViewFlipper p) {
		super(ctx);
		
		activity = ctx;
		host = p;
		
		setLayoutParams(ViewUtils.matchParentParams());
		setBackgroundColor(Color.WHITE);
		
		initViews();
		initData();
	}
	
	/**
	 * Learn tile with id 103, full width below the banner. Its top margin is a tenth of the screen
	 * height and leaves room for the title and subtitle; for example, a 1920 px screen gives 192
	 * px.
	 */
	private View createLearnImage(OnClickListener imageListener) {
		RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ivlp.setMargins(0, (int)(0.1F * ViewUtils.screenHeight), 0, 0);
		ivlp.addRule(RelativeLayout.BELOW, 101);
		ImageView learn = new ImageView(activity);
		learn.setLayoutParams(ivlp);
		learn.setBackgroundResource(R.drawable.icon_sy_learn);
		learn.setId(103);
		learn.setClickable(true);
		learn.setOnClickListener(imageListener);
		
		return learn;
	}
	
	/**
	 * Builds a label card: a small title with id 201 above a larger subtitle with id 202, and an
	 * arrow aligned to the subtitle's bottom at the right edge. RelativeLayout rules resolve only
	 * against siblings, so every card can reuse ids 201 and 202 among its own children.
	 */
	private View createEntryCard(RelativeLayout.LayoutParams lp, String title, String subTitle, int id) {
		RelativeLayout entryButton = new RelativeLayout(activity);
		entryButton.setLayoutParams(lp);
		entryButton.setId(id);
		
		TextView titleView = ViewFactory.createLabel(activity, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT), 
				title, 0xffffffff, 12, null);
		titleView.setTypeface(App.boldTypeface);
		titleView.setId(201);
		entryButton.addView(titleView);
		
		RelativeLayout.LayoutParams subtitlelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		subtitlelp.setMargins(0, ViewUtils.dpToPx(2), 0, 0);
		subtitlelp.addRule(RelativeLayout.BELOW, 201);
		subtitlelp.addRule(RelativeLayout.ALIGN_LEFT, 201);
		TextView secondView = ViewFactory.createLabel(activity, subtitlelp, subTitle, 0xffffffff, 16, null);
		secondView.setTypeface(App.boldTypeface);
		secondView.setId(202);
		entryButton.addView(secondView);
		
		RelativeLayout.LayoutParams arrowlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		arrowlp.setMargins(0, 0, 0, ViewUtils.dpToPx(2));
		arrowlp.addRule(RelativeLayout.ALIGN_BOTTOM, 202);
		arrowlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView arrow = new ImageView(activity);
		arrow.setLayoutParams(arrowlp);
		arrow.setBackgroundResource(R.drawable.icon_sy_go);
		arrow.setAlpha(255);
		entryButton.addView(arrow);

		return entryButton;
	}
	
	/**
	 * Campus tile with id 104, below the learn tile, at 0.53125 of the screen width; for example,
	 * a 1080 px screen gives 573 px after the int cast. The atelier tile sits to its right.
	 */
	private View createCampusImage(OnClickListener listener) {
		RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams((int)(0.53125 * ViewUtils.screenWidth), RelativeLayout.LayoutParams.WRAP_CONTENT);
		ivlp.setMargins(ViewUtils.dpToPx(6), ViewUtils.dpToPx(5), 0, 0);
		ivlp.addRule(RelativeLayout.BELOW, 103);
		ImageView campus = new ImageView(activity);
		campus.setLayoutParams(ivlp);
		campus.setBackgroundResource(R.drawable.icon_sy_campus);
		campus.setId(104);
		campus.setClickable(true);
		campus.setOnClickListener(listener);
		
		return campus;
	}
	
	/**
	 * Designers tile with id 105, full width and placed below the campus tile (104).
	 */
	private View createDesignersImage(OnClickListener listener) {
		RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ivlp.setMargins(0, ViewUtils.dpToPx(5), 0, 0);
		ivlp.addRule(RelativeLayout.BELOW, 104);
		ImageView designers = new ImageView(activity);
		designers.setLayoutParams(ivlp);
		designers.setBackgroundResource(R.drawable.icon_sy_designers);
		designers.setId(105);
		designers.setClickable(true);
		designers.setOnClickListener(listener);
		
		return designers;
	}
	
	/**
	 * Article tile with id 106, placed below the designers tile with a small left inset.
	 */
	private View createArticleImage(OnClickListener listener) {
		RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ivlp.setMargins(ViewUtils.dpToPx(6), ViewUtils.dpToPx(5), 0, 0);
		ivlp.addRule(RelativeLayout.BELOW, 105);
		ImageView article = new ImageView(activity);
		article.setLayoutParams(ivlp);
		article.setBackgroundResource(R.drawable.icon_sy_article);
		article.setId(106);
		article.setClickable(true);
		article.setOnClickListener(listener);
		
		return article;
	}
	
	/**
	 * Atelier tile with id 107, beside campus: right of 104 and below 103. Its negative 8 dp top
	 * margin pulls it up into the learn tile's bottom edge.
	 */
	private View createAtelierImage(OnClickListener listener) {
		RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ivlp.setMargins(0, -ViewUtils.dpToPx(8), 0, 0);
		ivlp.addRule(RelativeLayout.BELOW, 103);
		ivlp.addRule(RelativeLayout.RIGHT_OF, 104);
		ImageView atelier = new ImageView(activity);
		atelier.setLayoutParams(ivlp);
		atelier.setBackgroundResource(R.drawable.icon_sy_atelier);
		atelier.setId(107);
		atelier.setClickable(true);
		atelier.setOnClickListener(listener);
		
		return atelier;
	}
	
	/**
	 * Children are added in reading order, and each card is added right after its tile so that it
	 * draws on top of the image it overlays.
	 */
	private void initViews() {
		
		bannerContainer = new RelativeLayout(activity);
		bannerContainer.setLayoutParams(ViewUtils.matchParentParams());
		bannerContainer.setPadding(0, 0, 0, ViewUtils.dpToPx(6));
		addView(bannerContainer);
		
		// Loop and auto loop are both on. The monopoly listener locks this scroll view during
		// banner gestures, and the event listener maps page events and taps to adverts by index.
		banner = new PagerView(activity, 10005);
		banner.set_listen_monopoly(new BannerMonopolyListener(this));
		banner.set_listen_eventer(new BannerEventListener(this));
		banner.set_loop(true);
		banner.set_auto_loop(true);
		banner.set_image_type(10002);
		banner.set_show_page_number(10003);
		// Banner height is 0.28 of the screen height; for example, a 1920 px screen gives 537 px
		// after truncation.
		banner.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(0.28F * ViewUtils.screenHeight)));
		banner.setId(101);
		bannerContainer.addView(banner);
		
		// Title and subtitle are kept to a single line ending in an ellipsis, so a long advert
		// text stays within the gap the learn tile's top margin leaves.
		RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvlp.setMargins(ViewUtils.dpToPx(18), ViewUtils.dpToPx(8), 0, 0);
		tvlp.addRule(RelativeLayout.BELOW, 101);
		titleText = ViewFactory.createLabel(activity, tvlp, null, Color.rgb(33, 31, 31), 15, null);
		titleText.setTypeface(App.boldTypeface);
		titleText.setSingleLine();
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setId(102);
		bannerContainer.addView(titleText);
		
		RelativeLayout.LayoutParams tv2lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tv2lp.setMargins(ViewUtils.dpToPx(18), ViewUtils.dpToPx(8), ViewUtils.dpToPx(18), 0);
		// The subtitle gets no id because no sibling rule refers to it.
		tv2lp.addRule(RelativeLayout.BELOW, 102);
		subtitleText = ViewFactory.createLabel(activity, tv2lp, null, Color.rgb(104, 104, 104), 12, null);
		subtitleText.setTypeface(App.regularTypeface);
		subtitleText.setSingleLine();
		subtitleText.setEllipsize(TextUtils.TruncateAt.END);
		bannerContainer.addView(subtitleText);
		
		bannerContainer.addView(createLearnImage(learnListener));
		
		// Each card spans its tile's width and sits at the tile's bottom, inset by these margins;
		// the learn card follows tile 103.
		RelativeLayout.LayoutParams cardlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cardlp.setMargins(ViewUtils.dpToPx(22), 0, ViewUtils.dpToPx(15), ViewUtils.dpToPx(24));
		cardlp.addRule(RelativeLayout.ALIGN_LEFT, 103);
		cardlp.addRule(RelativeLayout.ALIGN_RIGHT, 103);
		cardlp.addRule(RelativeLayout.ALIGN_BOTTOM, 103);
		bannerContainer.addView(createEntryCard(cardlp, "学习", "LERANING", 501));
		
		bannerContainer.addView(createCampusImage(campusListener));
		
		RelativeLayout.LayoutParams card2lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		card2lp.setMargins(ViewUtils.dpToPx(16), 0, ViewUtils.dpToPx(15), ViewUtils.dpToPx(24));
		card2lp.addRule(RelativeLayout.ALIGN_LEFT, 104);
		card2lp.addRule(RelativeLayout.ALIGN_RIGHT, 104);
		card2lp.addRule(RelativeLayout.ALIGN_BOTTOM, 104);
		bannerContainer.addView(createEntryCard(card2lp, "校园", "CAMPUS", 502));
		
		bannerContainer.addView(createDesignersImage(designersListener));
		
		RelativeLayout.LayoutParams card3lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		card3lp.setMargins(ViewUtils.dpToPx(22), 0, ViewUtils.dpToPx(15), ViewUtils.dpToPx(15));
		card3lp.addRule(RelativeLayout.ALIGN_LEFT, 105);
		card3lp.addRule(RelativeLayout.ALIGN_RIGHT, 105);
		card3lp.addRule(RelativeLayout.ALIGN_BOTTOM, 105);
		bannerContainer.addView(createEntryCard(card3lp, "设计师", "DESIGNERS", 503));
		
		bannerContainer.addView(createArticleImage(articleListener));
		
		RelativeLayout.LayoutParams card4lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		card4lp.setMargins(ViewUtils.dpToPx(16), 0, ViewUtils.dpToPx(15), ViewUtils.dpToPx(15));
		card4lp.addRule(RelativeLayout.ALIGN_LEFT, 106);
		card4lp.addRule(RelativeLayout.ALIGN_RIGHT, 106);
		card4lp.addRule(RelativeLayout.ALIGN_BOTTOM, 106);
		bannerContainer.addView(createEntryCard(card4lp, "文章", "ARTICLE", 504));
		
		bannerContainer.addView(createAtelierImage(atelierListener));
		
		RelativeLayout.LayoutParams card5lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		card5lp.setMargins(ViewUtils.dpToPx(16), 0, ViewUtils.dpToPx(15), ViewUtils.dpToPx(15));
		card5lp.addRule(RelativeLayout.ALIGN_LEFT, 107);
		card5lp.addRule(RelativeLayout.ALIGN_RIGHT, 107);
		// Unlike the other cards, the atelier card aligns its top with the campus card 502 instead
		// of its own tile's bottom, so the two cards line up across the row.
		card5lp.addRule(RelativeLayout.ALIGN_TOP, 502);
		bannerContainer.addView(createEntryCard(card5lp, "画室", "ATELIER", 505));
	}
	
	/**
	 * Creates the advert store only after the views exist, then starts a load whose results go to
	 * ExhibitionLoadCallback.
	 */
	private void initData() {
		exhibitionStore = new AdvertManager();
		
		exhibitionStore.loadAdverts(exhibitionListener);
	}
	
	/**
	 * Reloads the banner adverts, as ActivityMain asks when the tab is shown again.
	 */
	public void refresh() {
		// Reuses the same callback, which replaces the adverts and banner pages on each load
		// instead of appending to them.
		exhibitionStore.loadAdverts(exhibitionListener);
	}
	
	/**
	 * The other FlipPage callbacks do nothing here; only pause and resume reach the banner,
	 * through resetPages and restoreSavedIndex.
	 */
	@Override
	public void onHide() {}
	
	@Override
	public void onLeave() {}
	
	@Override
	public void onShow() {}
	
	@Override
	public void onBackPressed() {}
	
	@Override
	public void resume() {
		banner.restoreSavedIndex();
	}
	
	@Override
	public void pause() {
		banner.resetPages();
	}
	
	/**
	 * These listeners capture this during construction and are set before the constructor body
	 * runs, which initViews relies on when it wires the tiles.
	 */
	private OnClickListener learnListener = new LearnClick(this);
	
	private OnClickListener articleListener = new ArticleClick(this);
	private OnClickListener campusListener = new CampusClick(this);
	private OnClickListener atelierListener = new AtelierClick(this);
	private OnClickListener designersListener = new DesignersClick(this);
	
	/**
	 * One load callback shared by initData and refresh.
	 */
	private ListCallback exhibitionListener = new ExhibitionLoadCallback(this);
}
