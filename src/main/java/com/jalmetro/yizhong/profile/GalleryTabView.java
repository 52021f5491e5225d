/*
 * Gallery page with three tabs, a pull-to-refresh grid of category thumbnails and a header that
 * leaves the page. currentMode (1 for imageTab, 2 for videoTab, 3 for artTab) decides which
 * category tree is requested and what opening a category does. A tab click or a pull clears
 * galleryData and the bitmaps. GalleryScrollListener.canRefresh then asks for the tree,
 * GalleryLoadCallback appends it and GalleryGridAdapter binds it, while GalleryImageCallback fills
 * in thumbnails later. galleryData.loading keeps the image callbacks out during every reset.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.e.article.Category;
import com.e.article.CategoryTreeManager;
import com.e.article.ListCallback;
import com.app.widget.HeaderView;
import com.app.widget.MediaSelectListener;
import com.app.widget.SelectableButton;
import com.app.widget.ViewFactory;
import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.lornenor.list.LoadMoreListener;
import com.lornenor.list.PullHeaderDrawable;
import com.lornenor.list.PullRefreshGridView;
import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.jalmetro.yizhong.ActivityMain;

public class GalleryTabView extends LinearLayout implements FlipPage
{
   ActivityMain activity;
   SlidingViewFlipper host;
   
   
   /**
    * Shared by every helper: categories is the list the adapter shows, and loading is the flag
    * that stops GalleryImageCallback during resets.
    */
   CategoryTreeManager galleryData=new CategoryTreeManager();
   
   SelectableButton imageTab;
   SelectableButton videoTab;
   SelectableButton artTab;
   
   PullRefreshGridView gridView;
   GalleryGridAdapter gridAdapter;
   /**
    * Starts at 1 to match imageTab, which is created selected.
    */
   int currentMode=1;
   
   public GalleryTabView(ActivityMain activity,SlidingViewFlipper host)
   {
	  super(activity);
	  this.activity=activity;
	  this.host=host;
	  
	  this.setLayoutParams(ViewUtils.matchParentParams());
	  this.setOrientation(VERTICAL);
	  this.setBackgroundColor(-987147);
	  
	  buildLayout();
   }

   private void buildLayout()
   {
	   //标题栏.
	   HeaderView header=new HeaderView(activity,"学习",studyClick);
	   this.addView(header);
	   
	   //分类选择.
	   FrameLayout selectLayout=new FrameLayout(activity);
	   selectLayout.setLayoutParams(ViewUtils.createLayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45)));
	   selectLayout.setBackgroundColor(Color.rgb(247, 247, 247));
	   this.addView(selectLayout);
	   
	   LinearLayout buttonGroup=new LinearLayout(activity);
	   buttonGroup.setLayoutParams(ViewUtils.createFrameParamsWithMargins(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0,ViewUtils.dpToPx(8), 0, 0));
	   buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
	   selectLayout.addView(buttonGroup);
	   
	   View line=ViewFactory.createTextView(activity,ViewUtils.createFrameParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM),Color.rgb(228,228,228));
	   selectLayout.addView(line);
	   
	   imageTab=new SelectableButton(activity,"图片",imageClick,true);
	   imageTab.setLayoutParams(ViewUtils.createWeightedLinearParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,1));
	   buttonGroup.addView(imageTab);
	   
	   videoTab=new SelectableButton(activity,"视频",videoClick,false);
	   videoTab.setLayoutParams(ViewUtils.createWeightedLinearParamsWithMargins(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,1,ViewUtils.dpToPx(2),0,ViewUtils.dpToPx(2),0));
	   buttonGroup.addView(videoTab);
	   
	   artTab=new SelectableButton(activity,"名画",artClick,false);
	   artTab.setLayoutParams(ViewUtils.createWeightedLinearParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,1));
	   buttonGroup.addView(artTab);
	   
	   //分类缩略图列表.
	   gridView=new PullRefreshGridView(activity);
	   gridView.setLayoutParams(ViewUtils.createWeightedLinearParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,1));
	   gridView.setPadding(ViewUtils.dpToPx(2), ViewUtils.dpToPx(2), ViewUtils.dpToPx(2), ViewUtils.dpToPx(2));
	   gridView.setCacheColorHint(0);
	   gridView.setNumColumns(3);
	   gridView.setHorizontalSpacing(ViewUtils.dpToPx(2));
	   gridView.setVerticalSpacing(ViewUtils.dpToPx(2));
	   gridView.setSelector(new ColorDrawable(0x22000000));
	   
	   // set_listener attaches GalleryScrollListener, which does the actual loading when a refresh
	   // starts.
	   gridView.set_hinter(new PullHeaderDrawable(gridView));
	   gridView.set_listener(this.scrollListener);
	   
	   this.addView(gridView);
	   
		gridAdapter=new GalleryGridAdapter(this);
		gridView.setAdapter(gridAdapter);
		// Starts the first load, in mode 1, as soon as the layout is built.
		gridView.startRefresh();
   }
   
/**
 * These fields sit after the constructor in the source, but as instance initializers they are
 * assigned before the constructor body runs, so buildLayout sees them non-null.
 */
private View.OnClickListener studyClick=new GalleryStudyClickListener(this);

private View.OnClickListener imageClick=new ImageTabClickListener(this);
private View.OnClickListener videoClick=new VideoTabClickListener(this);
private View.OnClickListener artClick=new ArtTabClickListener(this);

ListCallback loadCallback=new GalleryLoadCallback(this);

private LoadMoreListener scrollListener=new GalleryScrollListener(this);

MediaSelectListener itemClickListener=new GalleryItemClickListener(this);

BitmapCache imageCache=new BitmapCache(2097152,"XX");
ImageCallback imageCallback=new GalleryImageCallback(this);

@Override
public void onShow() {}
@Override
public void resume() {}
@Override
public void pause() {}

@Override
public void onBackPressed()
{
	// Back is handled as a tap on the header button and leaves the page.
	this.studyClick.onClick(null);
}

@Override
public void onHide(){}
@Override
public void onLeave(){}

/**
 * Recycles every category bitmap through imageCache and clears the reference, skipping any already
 * recycled, so a later bind starts a reload instead of using a dead bitmap. Callers set
 * galleryData.loading first so GalleryImageCallback cannot store a new bitmap in the meantime.
 */
final void releaseImages()
{
	for(int i=0;i<galleryData.categories.size();i++)
	{
		Category category=(Category)galleryData.categories.get(i);
		if(category.image!=null&&!category.image.isRecycled())
		{
			imageCache.recycle(category.image);
			category.image=null;
		}
	}
}

@Override
protected void onDetachedFromWindow()
{
	super.onDetachedFromWindow();
	// Frees the thumbnails when the page leaves the window.
	releaseImages();
}


}
